/*
 * Lists the cameras of the group chosen earlier and reports which camera is tapped. On view
 * creation it reads the selected group from TDataManager and hands that group's camera list to a
 * lazily built adapter. The adapter calls back didClickCameraDataObject. That method first stores
 * the camera as the manager's selection and then forwards it to the host activity. The host must
 * implement CameraGroupFragmentListener, which onAttach checks.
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
import com.tormetia.nz.auckland.traffic.cam.adapter.CameraListRecyclerViewAdapter;
import com.tormetia.nz.auckland.traffic.cam.manager.TDataManager;
import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;

public class CameraGroupFragment extends Fragment implements CameraListRecyclerViewAdapter.CameraListRecyclerViewAdapterListener {
    private RecyclerView mRecyclerView;
    private CameraGroupObject mCameraGroupObject;
    private CameraListRecyclerViewAdapter mAdapter;
    private CameraGroupFragmentListener mListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera_group, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(getCameraListRecyclerViewAdapter());
        mCameraGroupObject = TDataManager.getInstance().getSelectedCameraGroupObject();
        // With no selected group, no list is handed to the adapter.
        if(mCameraGroupObject != null){
            getCameraListRecyclerViewAdapter().setCameraDataObjectList(mCameraGroupObject.getDataObjectList());
        }
    }


    /**
     * Builds the adapter once and registers this fragment as its click listener. Both calls in
     * onViewCreated get the same instance, so the list goes to the adapter attached to the
     * RecyclerView.
     */
    public CameraListRecyclerViewAdapter getCameraListRecyclerViewAdapter() {
        if(mAdapter == null){
            mAdapter = new CameraListRecyclerViewAdapter();
            mAdapter.setCameraListRecyclerViewAdapterListener(this);
        }
        return mAdapter;
    }

    @Override
    public void didClickCameraDataObject(CameraDataObject cameraDataObject) {
        // Stored before forwarding, so a screen the host opens in response can already read this
        // camera from the manager.
        TDataManager.getInstance().setSelectedCameraDataObject(cameraDataObject);
        if(mListener != null){
            mListener.didClickCameraDataObject(cameraDataObject);
        }
    }

    public interface CameraGroupFragmentListener{
        void didClickCameraDataObject(CameraDataObject cameraDataObject);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, not at the first click, when the host lacks the callback
        // interface.
        if(context instanceof CameraGroupFragmentListener){
            mListener = (CameraGroupFragmentListener)context;
        }else{
            throw new IllegalStateException("Activity must implement CameraGroupFragmentListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a click after detaching does not reach the old activity.
        mListener = null;
    }
}
