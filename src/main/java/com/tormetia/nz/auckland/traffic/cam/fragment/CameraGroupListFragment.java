/*
 * Lists every fetched camera group and reports which one is tapped. On view creation it hands the
 * manager's group list to a lazily built adapter. The fragment is the adapter's click listener: a
 * tapped group is stored as the manager's selected group, then forwarded to the host activity. The
 * host must implement CameraGroupListFragmentListener, checked in onAttach. The next screen can
 * then read the selection from the manager.
 */
package com.tormetia.nz.auckland.traffic.cam.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tormetia.nz.auckland.traffic.cam.R;
import com.tormetia.nz.auckland.traffic.cam.adapter.CameraGroupListRecyclerViewAdapter;
import com.tormetia.nz.auckland.traffic.cam.manager.TDataManager;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;

public class CameraGroupListFragment extends Fragment implements CameraGroupListRecyclerViewAdapter.CameraGroupListRecyclerViewAdapterListener {
    private RecyclerView mRecyclerView;
    private CameraGroupListRecyclerViewAdapter mAdapter;
    private CameraGroupListFragmentListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_group_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(getCameraGroupListRecyclerViewAdapter());
        // The list is passed as the manager holds it, so it is null if no data has been stored
        // yet.
        getCameraGroupListRecyclerViewAdapter().setCameraGroupObjectList(TDataManager.getInstance().getCameraGroupObjectList());
    }

    /**
     * Creates the adapter on first call and wires this fragment as its listener. Later calls
     * return that same adapter.
     */
    public CameraGroupListRecyclerViewAdapter getCameraGroupListRecyclerViewAdapter() {
        if(mAdapter == null){
            mAdapter = new CameraGroupListRecyclerViewAdapter();
            mAdapter.setCameraGroupListRecyclerViewAdapterListener(this);
        }
        return mAdapter;
    }

    @Override
    public void didClickCameraGroupObject(CameraGroupObject cameraGroupObject) {
        // The selection is saved before the host is told, so CameraGroupFragment finds this group
        // when its view is created.
        TDataManager.getInstance().setSelectedCameraGroupObject(cameraGroupObject);
        if(mListener != null){
            mListener.didClickCameraGroupObject(cameraGroupObject);
        }
    }

    public interface CameraGroupListFragmentListener {
        void didClickCameraGroupObject(CameraGroupObject cameraGroupObject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws during attach if the host cannot receive group clicks.
        if(context instanceof CameraGroupListFragmentListener){
            mListener = (CameraGroupListFragmentListener)context;
        }else{
            throw new IllegalStateException("Activity must implement CameraGroupListFragmentListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so no click is forwarded to an activity that is gone.
        mListener = null;
    }
}
