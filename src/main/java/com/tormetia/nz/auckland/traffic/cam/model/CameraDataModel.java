/*
 * Turns camera XML read from a stream into a list of camera groups and passes it to the registered
 * listener. processData parses the stream into a CameraListObject with Simple XML. Cameras whose
 * region equals Constant.REGION_AUCKLAND are then grouped by group name. The result is delivered
 * on the calling thread before processData returns. The listener must be set first, or the result
 * is dropped.
 */
package com.tormetia.nz.auckland.traffic.cam.model;

import android.util.Log;

import com.tormetia.nz.auckland.traffic.cam.Constant;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class CameraDataModel {
    private static final String TAG = CameraDataModel.class.getSimpleName();
    public interface CameraDataModelListener{
        public void didFetchCameraData(List<CameraGroupObject> cameraGroupObjectList);
    }

    private CameraDataModelListener listener;

    public void setCameraDataModelListener(CameraDataModelListener listener){
        this.listener = listener;
    }

    public void processData(InputStream inputStream){
        // Non-strict read, so XML elements with no matching field are skipped. On a parse error the
        // stack trace is printed and the listener is called with null, as no data was read.
        Serializer serializer = new Persister();
        CameraListObject listObject = null;
        try {
            listObject = serializer.read(CameraListObject.class, inputStream, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(listObject != null){
            processCameraDataObjectList(listObject.getList());
        }else if(listener != null){
            listener.didFetchCameraData(null);
        }
    }

    // Groups the Auckland cameras by their group name.
    private void processCameraDataObjectList(List<CameraDataObject> dataObjectList){
        // Keyed by group name, so every camera sharing a name lands in one CameraGroupObject.
        HashMap<String, CameraGroupObject> cameraGroupObjectMap = new HashMap<>();
        for(CameraDataObject dataObject : dataObjectList){
            // Cameras from other regions are skipped entirely. Example: Auckland cameras A (group
            // "North"), B ("South") and C ("North") give North=[A, C] and South=[B], so two
            // groups.
            if(dataObject.getRegion().equals(Constant.REGION_AUCKLAND)) {
                // Logs each kept camera's name and group at error level.
                Log.e(TAG, dataObject.getName() + " " + dataObject.getGroup());
                String group = dataObject.getGroup();
                if(cameraGroupObjectMap.containsKey(group)){
                    CameraGroupObject cameraGroupObject = cameraGroupObjectMap.get(group);
                    cameraGroupObject.addCameraDataObject(dataObject);
                }else{
                    CameraGroupObject cameraGroupObject = new CameraGroupObject(group);
                    cameraGroupObject.addCameraDataObject(dataObject);
                    cameraGroupObjectMap.put(group, cameraGroupObject);
                }
            }
        }
        if(listener != null){
            listener.didFetchCameraData(cameraGroupObjectHashmapToList(cameraGroupObjectMap));
        }
    }

    /**
     * The list order follows HashMap iteration, not the order of the input, so the order of the
     * groups is not defined.
     */
    private List<CameraGroupObject> cameraGroupObjectHashmapToList(HashMap<String, CameraGroupObject> cameraGroupObjectMap) {
        List<CameraGroupObject> cameraGroupObjectList = new ArrayList<>();
        for (Map.Entry<String, CameraGroupObject> entry : cameraGroupObjectMap.entrySet()) {
            cameraGroupObjectList.add(entry.getValue());
        }
        return cameraGroupObjectList;
    }
}
