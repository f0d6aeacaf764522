/*
 * A named group of cameras; the list behind it is created on first use, so getDataObjectList never
 * returns null.
 */
package com.tormetia.nz.auckland.traffic.cam.model;

import java.util.ArrayList;
import java.util.List;

public class CameraGroupObject {
    private String name;
    private List<CameraDataObject> dataObjectList;

    public CameraGroupObject(String name){
        this.name = name;
    }

    public List<CameraDataObject> getDataObjectList(){
        if(dataObjectList == null){
            dataObjectList = new ArrayList<CameraDataObject>();
        }
        return dataObjectList;
    }

    /**
     * Appends in call order without checking for duplicates.
     */
    public void addCameraDataObject(CameraDataObject dataObject){
        getDataObjectList().add(dataObject);
    }

    public String getName(){
        return name;
    }
}
