/*
 * Runs on AsyncTask's worker thread and reads only the first URL given to execute, ignoring any
 * others. try-with-resources closes the stream on both paths, and an open or read failure is
 * printed and becomes a null result.
 */
package com.tormetia.nz.auckland.traffic.cam.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given URL and decodes it in the background. The result is null when
 * the download or the decoding fails; onPostExecute is left to the caller.
 */
public class DataParserTask extends AsyncTask<String, Void, Bitmap> {

    @Override
    protected Bitmap doInBackground(String... urls) {
        try (InputStream inputStream = new URL(urls[0]).openStream()) {
            // decodeStream also returns null, without throwing, when the bytes are not a decodable
            // image.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
