/*
 * Holds the fetched camera groups and the current group and camera selection in memory, shared by
 * the fragments through getInstance. One screen stores its selection with a setter, and the next
 * screen reads it with the matching getter. getInstance creates its instance on the first call and
 * returns that same one afterwards. The public constructor can still make separate instances that
 * do not share this state.
 */
package com.tormetia.nz.auckland.traffic.cam.manager;

import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;

import java.util.List;

public class TDataManager {
    /**
     * Created on the first getInstance call.
     */
    private static TDataManager INSTANCE;
    private List<CameraGroupObject> mCameraGroupObjectList;
    private CameraGroupObject mSelectedCameraGroupObject;
    private CameraDataObject mSelectedCameraDataObject;

    public static TDataManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new TDataManager();
        }
        return INSTANCE;
    }

    public TDataManager(){

    }

    public void setCameraGroupObjectList(List<CameraGroupObject> cameraGroupObjectList){
        mCameraGroupObjectList = cameraGroupObjectList;
    }

    public List<CameraGroupObject> getCameraGroupObjectList(){
        return mCameraGroupObjectList;
    }

    public void setSelectedCameraGroupObject(CameraGroupObject cameraGroupObject){
        mSelectedCameraGroupObject = cameraGroupObject;
    }

    public void setSelectedCameraDataObject(CameraDataObject cameraDataObject){
        mSelectedCameraDataObject = cameraDataObject;
    }

    public CameraGroupObject getSelectedCameraGroupObject(){
        return mSelectedCameraGroupObject;
    }

    public CameraDataObject getSelectedCameraDataObject(){
        return mSelectedCameraDataObject;
    }

    /**
     * After clearing, getSelectedCameraGroupObject returns null, and CameraGroupFragment then
     * hands no list to its adapter.
     */
    public void clearSelectedCameraGroupObject(){
        mSelectedCameraGroupObject = null;
    }

    /**
     * After clearing, CameraFragment's load finds a null camera and only turns its spinner off.
     */
    public void clearSelectedCameraDataObject(){
        mSelectedCameraDataObject = null;
    }
}
