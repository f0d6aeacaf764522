/*
 * Feeds hand-built XML into CameraDataModel.processData and records every list passed to the
 * listener. Each test can therefore see both how many callbacks happened and what they carried.
 * One test checks that only Auckland cameras are kept and that they are grouped by group name. The
 * other checks that bad input is reported exactly once, as null.
 */
package com.tormetia.nz.auckland.traffic.cam.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CameraDataModelTest {

    @Test
    public void keepsAucklandCamerasGroupedInFeedOrder() {
        List<CameraGroupObject> groups = report("<cameras>"
                + camera("A", "North", "Auckland") + camera("W", "North", "Wellington")
                + camera("B", "South", "Auckland") + camera("C", "North", "Auckland") + "</cameras>").get(0);
        Map<String, List<String>> names = new HashMap<>();
        for (CameraGroupObject group : groups) {
            List<String> cameras = new ArrayList<>();
            for (CameraDataObject camera : group.getDataObjectList()) {
                cameras.add(camera.getName());
            }
            names.put(group.getName(), cameras);
        }
        Map<String, List<String>> expected = new HashMap<>();
        expected.put("North", Arrays.asList("A", "C"));
        expected.put("South", Arrays.asList("B"));
        assertEquals(expected, names);
    }

    @Test
    public void malformedFeedOrMissingElementReportsNull() {
        // The first feed lacks its closing cameras tag; the second, below, removes the id element.
        // Each must give exactly one callback, carrying null.
        assertEquals(Arrays.asList((Object) null), report("<cameras>" + camera("A", "North", "Auckland")));
        assertEquals(Arrays.asList((Object) null),
                report("<cameras>" + camera("A", "North", "Auckland").replace("<id>1</id>", "") + "</cameras>"));
    }

    /**
     * The list is read as soon as processData returns, so an asynchronous callback would show up
     * here as an empty list.
     */
    private static List<List<CameraGroupObject>> report(String xml) {
        final List<List<CameraGroupObject>> reported = new ArrayList<>();
        CameraDataModel model = new CameraDataModel();
        model.setCameraDataModelListener(new CameraDataModel.CameraDataModelListener() {
            @Override
            public void didFetchCameraData(List<CameraGroupObject> cameraGroupObjectList) {
                reported.add(cameraGroupObjectList);
            }
        });
        model.processData(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return reported;
    }

    /**
     * Every camera gets id 1 and the same URLs. Only name, group and region vary, which is all the
     * tests inspect.
     */
    private static String camera(String name, String group, String region) {
        return "<camera><id>1</id><name>" + name + "</name><description>d</description>"
                + "<direction>North</direction><group>" + group + "</group><region>" + region + "</region>"
                + "<lat>-36.8</lat><lon>174.7</lon><imageUrl>http://host/1.jpg</imageUrl>"
                + "<thumbUrl>http://host/t/1.jpg</thumbUrl><viewUrl>http://host/v/1</viewUrl></camera>";
    }
}
