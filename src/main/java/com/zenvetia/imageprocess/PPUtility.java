package com.zenvetia.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap and stream helpers for the photo views and image tasks.
 */
public class PPUtility {
    private static final String TAG = "PPUtility";

    /**
     * Decodes the file into a new mutable bitmap, reduced by sampleSize (1 = full size). The caller
     * owns the bitmap and recycles it. Returns null when the file can't be decoded or memory runs
     * out.
     */
    public static Bitmap loadBitmap(String path, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log.d(TAG, "loadBitmap out of memory: " + path, e);
            return null;
        }
    }

    /**
     * Copies everything from is to os. The caller closes both streams.
     */
    public static void copyFile(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int len;
        while ((len = is.read(buf)) > 0) {
            os.write(buf, 0, len);
        }
        os.flush();
    }
}
