/*
 * A single Robolectric run used as a manual probe. It asserts nothing, so it passes whenever the
 * activity starts and the PNG can be written. NATIVE graphics mode is what lets drawing into the
 * canvas produce real pixels.
 */
package com.tormetia.nz.auckland.traffic.cam;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start in its host: builds MainActivity, prints the toolbar title and the rows of the
 * visible list and writes a screenshot to target/start.png. Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup queued on the main looper, so the title and list have settled
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getSupportActionBar().getTitle());
        // Only rows the RecyclerView has laid out as children are printed, not every item in the
        // adapter.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText());
        }
        View window = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size; a zero width or height makes
        // createBitmap throw.
        Bitmap screenshot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screenshot));
        // The target folder must already exist, because FileOutputStream does not create it. The
        // quality of 100 has no effect for PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
