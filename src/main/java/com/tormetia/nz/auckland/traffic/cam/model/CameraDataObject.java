/*
 * Maps one camera element of the feed through Simple XML annotations. Each field is filled from
 * the child element of the same name. The getters expose the fields that the grouping and the
 * screens use.
 */
package com.tormetia.nz.auckland.traffic.cam.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CameraDataObject {
    @Element
    String direction;
    @Element
    String name;
    @Element
    String region;
    @Element
    String thumbUrl;
    @Element
    String imageUrl;
    @Element
    String viewUrl;
    @Element
    Double lat;
    @Element
    Double lon;
    @Element
    Integer id;
    @Element
    String group;
    @Element
    String description;

    public String getDescription() {
        return description;
    }
    public String getDirection() {
        return direction;
    }

    public String getGroup() {
        return group;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getRegion() {
        return region;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public String toString() {
        // Formats as name, description and region separated by commas. For example "Bridge,
        // Looking south, Auckland"; a null field prints as "null".
        return String.format("%s, %s, %s", name, description, region);
    }
}
