/*
 * Drives MainActivity under Robolectric through the group list, one group's cameras and one
 * camera's image screen, reading the title and rows from the toolbar and RecyclerView. setUp
 * starts the image server and clears the shared TDataManager before building the activity, so each
 * test starts from the same feed; tearDown stops the server. Helpers click rows by their text,
 * collect the texts of visible rows and idle the main looper. Image checks poll until the
 * SwipeRefreshLayout indicator goes off, because the download runs on a worker thread and its
 * result reaches the UI only through the looper.
 */
package com.tormetia.nz.auckland.traffic.cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.tormetia.nz.auckland.traffic.cam.manager.TDataManager;

import camserver.CameraImageServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Each job from the app's start, as a user works it. Camera images come from the stand-in image
 * server, reached as the HTTP proxy that the pom sets.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer mServer;
    private MainActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // Integer.getInteger gives null when the property is missing, and unboxing that into
        // start's int parameter throws NullPointerException.
        mServer = CameraImageServer.start(Integer.getInteger("http.proxyPort"));
        // The manager outlives an activity; each test starts from the shipped feed.
        TDataManager.getInstance().setCameraGroupObjectList(null);
        // setup takes the activity through create, start and resume; the idle that follows runs
        // whatever those steps posted.
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * No navigation icon marks the top screen. Rows are compared as sets, so their order is not
     * checked. AdView here fails every load at once, so the banner must stay hidden.
     */
    @Test
    public void startShowsTheAucklandGroupsWithTheBannerHidden() {
        assertEquals("Auckland Traffic Cam", title());
        assertNull(toolbar().getNavigationIcon());
        assertEquals(new HashSet<>(Arrays.asList("Harbour Bridge", "Southern Motorway", "Northwestern Motorway")),
                new HashSet<>(rows(R.id.textView)));
        assertEquals(View.GONE, mActivity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void groupRowOpensItsCameras() {
        click("Southern Motorway");
        assertEquals("Southern Motorway", title());
        assertNotNull(toolbar().getNavigationIcon());
        // Camera rows have separate name and description views, and both are compared as ordered
        // lists.
        assertEquals(Arrays.asList("Ellerslie-Panmure Highway", "Greenlane"), rows(R.id.textView_name));
        assertEquals(Arrays.asList("SH1 at the Ellerslie-Panmure Highway interchange", "SH1 at the Greenlane interchange"),
                rows(R.id.textView_description));
    }

    @Test
    public void cameraRowShowsTheCameraImage() {
        openCamera();
        assertEquals("Greenlane", title());
        assertEquals("Southern Motorway", toolbar().getSubtitle());
        assertEquals("SH1 at the Greenlane interchange",
                ((TextView) mActivity.findViewById(R.id.textView_description)).getText().toString());
        // The server always draws 640x480, whatever the path.
        Bitmap image = awaitImage();
        assertEquals(640, image.getWidth());
        assertEquals(480, image.getHeight());
        // The image view fills the width and keeps the image's 4:3.
        View imageView = mActivity.findViewById(R.id.imageView_cam);
        assertTrue(imageView.getWidth() > 0);
        // For a view width w, AspectRatioImageView gives w*480/640, and under integer division
        // that equals w*3/4. The width check above keeps the test from passing on 0 == 0.
        assertEquals(imageView.getWidth() * 3 / 4, imageView.getHeight());
    }

    @Test
    public void failedDownloadLeavesNoImage() {
        // With the server stopped the proxy connection fails, so DataParserTask returns null. The
        // view is then expected to hold a BitmapDrawable whose bitmap is null.
        mServer.stop(0);
        openCamera();
        awaitRefreshDone();
        assertNull(((BitmapDrawable) ((ImageView) mActivity.findViewById(R.id.imageView_cam)).getDrawable()).getBitmap());
    }

    @Test
    public void pullAndRefreshActionDownloadTheImageAgain() throws Exception {
        openCamera();
        Bitmap first = awaitImage();

        // A pull ends in the layout's spinner animation, which only a drawn window runs; its end
        // tells the listener that the fragment set, as here.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mActivity.findViewById(R.id.swipeRefreshLayout);
        // The layout's private listener is read by reflection, because setRefreshing(true) does
        // not notify it. The field name depends on the support library's internals.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipeRefreshLayout)).onRefresh();
        assertTrue(swipeRefreshLayout.isRefreshing());
        Bitmap pulled = awaitImage();
        // Bitmaps are compared by identity, not by pixels, because the same path always gives the
        // same colour.
        assertNotSame(first, pulled);

        // performIdentifierAction returns true only when the item was handled, and the refresh
        // action must also turn the indicator on.
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.action_refresh, 0));
        assertTrue(swipeRefreshLayout.isRefreshing());
        assertNotSame(pulled, awaitImage());
    }

    @Test
    public void upAndBackEachPopOneScreen() {
        openCamera();
        for (int i = 0; i < toolbar().getChildCount(); i++) {
            // Every ImageButton child of the toolbar is clicked, and the navigation button is one
            // of them, so this presses up.
            if (toolbar().getChildAt(i) instanceof ImageButton) {
                toolbar().getChildAt(i).performClick();
            }
        }
        idle();
        assertEquals("Southern Motorway", title());
        // Leaving the camera screen must clear the group subtitle it set.
        assertTrue(TextUtils.isEmpty(toolbar().getSubtitle()));
        assertNotNull(toolbar().getNavigationIcon());
        assertEquals(Arrays.asList("Ellerslie-Panmure Highway", "Greenlane"), rows(R.id.textView_name));

        // Back from the camera list must return to the top screen, with no subtitle, no navigation
        // icon and all three groups.
        mActivity.onBackPressed();
        idle();
        assertEquals("Auckland Traffic Cam", title());
        assertTrue(TextUtils.isEmpty(toolbar().getSubtitle()));
        assertNull(toolbar().getNavigationIcon());
        assertEquals(3, rows(R.id.textView).size());
    }

    @Test
    public void rateActionOpensTheStorePage() {
        assertTrue(toolbar().getMenu().performIdentifierAction(R.id.action_rate, 0));
        // Robolectric records the started intent instead of launching it, so no store app is
        // needed.
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The expected id is this app's package, because rateApp appends
        // activity.getPackageName().
        assertEquals("market://details?id=com.tormetia.nz.auckland.traffic.cam", intent.getDataString());
    }

    private void openCamera() {
        click("Southern Motorway");
        click("Greenlane");
    }

    private Toolbar toolbar() {
        return (Toolbar) mActivity.findViewById(R.id.toolbar);
    }

    private String title() {
        return toolbar().getTitle().toString();
    }

    /**
     * Reads only the rows currently attached to the RecyclerView. A row without the given view id
     * gives null from findViewById, and reading its text then throws NullPointerException.
     */
    private List<String> rows(int textViewId) {
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(textViewId)).getText().toString());
        }
        return rows;
    }

    /**
     * Camera rows are matched by textView_name and group rows by textView, so one helper serves
     * both screens. The first row whose text matches is clicked, and the looper is idled so the
     * next screen gets built.
     */
    private void click(String row) {
        RecyclerView list = (RecyclerView) mActivity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.textView_name);
            TextView textView = name != null ? name : (TextView) list.getChildAt(i).findViewById(R.id.textView);
            if (row.equals(textView.getText().toString())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // Failing here keeps a missing row from passing as a click that did nothing.
        throw new AssertionError("no row " + row);
    }

    /**
     * The cast expects a BitmapDrawable on the image view. The returned bitmap can still be null,
     * as in the failed-download case.
     */
    private Bitmap awaitImage() {
        awaitRefreshDone();
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) mActivity.findViewById(R.id.imageView_cam)).getDrawable();
        assertNotNull(drawable);
        return drawable.getBitmap();
    }

    /** Idles the main looper until the download's onPostExecute has turned the indicator off. */
    private void awaitRefreshDone() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) mActivity.findViewById(R.id.swipeRefreshLayout);
        // The wait is capped at ten seconds. Sleeping 20 ms between idles gives the worker thread
        // time to finish and post its result.
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (swipeRefreshLayout.isRefreshing() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Reaching the deadline while the indicator is still on fails here, rather than returning
        // a stale image.
        assertFalse(swipeRefreshLayout.isRefreshing());
    }

    private void idle() {
        // Runs the tasks queued on the main looper now, including results posted from background
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
