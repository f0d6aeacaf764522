/*
 * Binds camera groups into RecyclerView rows showing each group's name and forwards row taps to
 * one listener. Each holder sets its click handler once, in its constructor, and that handler
 * calls whatever CViewHolderListener the latest bind installed, so a recycled row reports the
 * group it now shows. Replacing the list refreshes every row; a null list yields zero rows.
 */
package com.tormetia.nz.auckland.traffic.cam.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetia.nz.auckland.traffic.cam.R;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;
import com.tormetia.nz.auckland.traffic.cam.util.Utility;

import java.util.List;

public class CameraGroupListRecyclerViewAdapter extends RecyclerView.Adapter<CameraGroupListRecyclerViewAdapter.CViewHolder> {
    private static final String TAG = CameraGroupListRecyclerViewAdapter.class.getSimpleName();

    private List<CameraGroupObject> mObjectList;
    private CameraGroupListRecyclerViewAdapterListener mListener;

    public void setCameraGroupListRecyclerViewAdapterListener(CameraGroupListRecyclerViewAdapterListener listener) {
        mListener = listener;
    }

    public void setCameraGroupObjectList(List<CameraGroupObject> cameraGroupObjectList) {
        // The caller's list is held by reference and not copied, so changing it later needs
        // another notify to show.
        mObjectList = cameraGroupObjectList;
        notifyDataSetChanged();
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera_group, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CViewHolder holder, final int position) {
        // RecyclerView only asks for positions below getItemCount, so the index stays in range
        // while the list is non-null.
        final CameraGroupObject cameraGroupObject = mObjectList.get(position);
        holder.textView.setText(Utility.getCameraGroupName(cameraGroupObject));
        holder.listener = new CViewHolderListener() {
            @Override
            public void didClickItem() {
                // The captured position is the value at bind time and is used only in this log.
                Log.e(TAG, "position = " + position);
                // Taps made before a listener is set are dropped.
                if (mListener != null) {
                    mListener.didClickCameraGroupObject(cameraGroupObject);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return (mObjectList == null) ? 0 : mObjectList.size();
    }

    public interface CameraGroupListRecyclerViewAdapterListener {
        void didClickCameraGroupObject(CameraGroupObject cameraGroupObject);
    }

    public static class CViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CViewHolderListener listener;

        public CViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            // Set once per holder; each bind only swaps the listener field it reads, so no new
            // click handler is made per bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.didClickItem();
                    }
                }
            });
        }
    }

    public interface CViewHolderListener {
        void didClickItem();
    }
}
