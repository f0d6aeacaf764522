/*
 * Root of the parsed camera XML. Because the list is inline, each "camera" element directly under
 * the root becomes one entry, in document order.
 */
package com.tormetia.nz.auckland.traffic.cam.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class CameraListObject {
    @ElementList(entry = "camera", inline = true)
    private List<CameraDataObject> list;

    public List<CameraDataObject> getList() {
        return list;
    }
}
