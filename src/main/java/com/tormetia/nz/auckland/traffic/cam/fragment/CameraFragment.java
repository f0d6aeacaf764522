/*
 * Shows one camera's image and description. On view creation it reads the selected camera from the
 * shared TDataManager and starts loading that camera's image. The same load runs again on a
 * swipe-down refresh or on the refresh menu action. Each load turns the refresh spinner on and
 * hands the image URL to a DataParserTask. When that task posts its Bitmap, the spinner is turned
 * off and the image is put in the ImageView. The camera is read only once per view creation, so a
 * selection made later is not seen until the view is built again.
 */
package com.tormetia.nz.auckland.traffic.cam.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetia.nz.auckland.traffic.cam.R;
import com.tormetia.nz.auckland.traffic.cam.manager.TDataManager;
import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.task.DataParserTask;

public class CameraFragment extends Fragment{
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mImageViewCam;
    private TextView mTextViewDescription;
    /**
     * Taken from the manager in onViewCreated; both refresh paths reuse this same object rather
     * than reading the manager again.
     */
    private CameraDataObject mCameraDataObject;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the refresh action never appears.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mImageViewCam = view.findViewById(R.id.imageView_cam);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        mTextViewDescription = view.findViewById(R.id.textView_description);
        mCameraDataObject = TDataManager.getInstance().getSelectedCameraDataObject();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                processCameraDataObject(mCameraDataObject);
            }
        });
        processCameraDataObject(mCameraDataObject);
    }

    /**
     * Must run after onViewCreated, because the description view is used without a null check.
     * With a null camera the spinner is switched off at once, and the image and text are left as
     * they were.
     */
    private void processCameraDataObject(CameraDataObject cameraDataObject){
        setRefreshActionButtonState(true);
        // A new task is built on every call, so each refresh gets its own task instance.
        final DataParserTask imageParserTask = new DataParserTask() {
            @Override
            protected void onPostExecute(Bitmap result) {
                super.onPostExecute(result);
                setRefreshActionButtonState(false);
                // The result is set even when it is null, which clears the image shown.
                if(mImageViewCam != null){
                    mImageViewCam.setImageBitmap(result);
                }
            }
        };
        if(cameraDataObject != null){
            imageParserTask.execute(cameraDataObject.getImageUrl());
            mTextViewDescription.setText(cameraDataObject.getDescription());
        }else{
            setRefreshActionButtonState(false);
        }
    }
    /**
     * The null check lets this be called before the view exists without failing.
     */
    public void setRefreshActionButtonState(boolean refreshing) {
        if(mSwipeRefreshLayout != null){
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_camera, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true only for the refresh action, marking it handled; any other item goes to the
        // base class.
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_refresh:
                processCameraDataObject(mCameraDataObject);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
