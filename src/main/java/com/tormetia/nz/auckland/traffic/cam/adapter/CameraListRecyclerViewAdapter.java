/*
 * Binds camera records into RecyclerView rows showing each camera's name and description, and
 * forwards row taps to one listener. Each holder sets its click handler once, in its constructor,
 * and that handler delegates to the CViewHolderListener installed by the most recent bind, so
 * recycled rows always report the camera they currently display. Replacing the list refreshes
 * every row; a null list yields zero rows.
 */
package com.tormetia.nz.auckland.traffic.cam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetia.nz.auckland.traffic.cam.R;
import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.util.Utility;

import java.util.List;

public class CameraListRecyclerViewAdapter extends RecyclerView.Adapter<CameraListRecyclerViewAdapter.CViewHolder> {

    private static final String TAG = CameraListRecyclerViewAdapter.class.getSimpleName();

    private List<CameraDataObject> mObjectList;
    private CameraListRecyclerViewAdapterListener mListener;

    public void setCameraListRecyclerViewAdapterListener(CameraListRecyclerViewAdapterListener listener) {
        mListener = listener;
    }

    public void setCameraDataObjectList(List<CameraDataObject> cameraDataObjectList) {
        // The list is held by reference, not copied; later changes to it need another notify
        // before rows update.
        mObjectList = cameraDataObjectList;
        notifyDataSetChanged();
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
        return new CViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CViewHolder holder, int position) {
        // Indexes are valid because RecyclerView requests only positions below getItemCount.
        final CameraDataObject cameraDataObject = mObjectList.get(position);
        holder.textViewName.setText(Utility.getCameraName(cameraDataObject));
        // The description is set as returned, without the formatting that Utility applies to the
        // name.
        holder.textViewDescription.setText(cameraDataObject.getDescription());
        // A fresh listener per bind captures this row's camera, so a recycled holder never reports
        // the camera it showed before.
        holder.listener = new CViewHolderListener() {
            @Override
            public void didClickItem() {
                // Without a registered listener, taps do nothing.
                if (mListener != null) {
                    mListener.didClickCameraDataObject(cameraDataObject);
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        return (mObjectList == null) ? 0 : mObjectList.size();
    }

    public interface CameraListRecyclerViewAdapterListener {
        void didClickCameraDataObject(CameraDataObject cameraDataObject);
    }

    public static class CViewHolder extends RecyclerView.ViewHolder {
        TextView textViewName;
        TextView textViewDescription;
        CViewHolderListener listener;

        public CViewHolder(View itemView) {
            super(itemView);
            textViewName = itemView.findViewById(R.id.textView_name);
            textViewDescription = itemView.findViewById(R.id.textView_description);
            // Installed once per holder; the delegate field read inside it is reassigned on each
            // bind.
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
