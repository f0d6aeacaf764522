/*
 * Static helpers that take display names straight from the model objects and send the user to this
 * app's store listing. A group name can come either from a group object or from a camera's own
 * group field.
 */
package com.tormetia.nz.auckland.traffic.cam.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tormetia.nz.auckland.traffic.cam.model.CameraDataObject;
import com.tormetia.nz.auckland.traffic.cam.model.CameraGroupObject;

/**
 * The names shown for groups and cameras, and the store page of this app.
 */
public class Utility {

    public static String getCameraGroupName(CameraGroupObject cameraGroupObject) {
        return cameraGroupObject.getName();
    }

    public static String getCameraGroupName(CameraDataObject cameraDataObject) {
        return cameraDataObject.getGroup();
    }

    public static String getCameraName(CameraDataObject cameraDataObject) {
        return cameraDataObject.getName();
    }

    /**
     * Opens the store page of this app's own package.
     */
    public static void rateApp(Activity activity) {
        // The package name comes from the running activity, so the link follows whatever package
        // the app is installed under.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        // startActivity throws ActivityNotFoundException when no installed app handles the market
        // scheme.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
