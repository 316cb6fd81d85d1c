// Replacement for the maker's native page-straightening library (JNI class
// com.zenvetia.dewsrc.JNISDK_DEWSRC), which can't be had. A plain stand-in: it finds no page
// edges and bends nothing, it only crops and rotates, so ZoomLayout and ImageEditTask can run.
package com.zenvetia.dewsrc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileOutputStream;

/**
 * Corners are eight ints in JPEG pixels, x,y pairs clockwise from the top left: top left, top
 * right, bottom right, bottom left. Paths are a file name's bytes in the default charset, as the
 * callers make them with getBytes().
 */
public class JNISDK_DEWSRC {

    private static final int JPEG_QUALITY = 100;

    /**
     * Reports the picture's own four corners (0,0), (w-1,0), (w-1,h-1), (0,h-1) in corners.
     * Returns 1, or 0 with corners untouched when jpeg can't be decoded.
     */
    public static int HoughTrans_Color(byte[] jpeg, int mode, int[] corners) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return 0;
        }
        int r = opts.outWidth - 1;
        int b = opts.outHeight - 1;
        int[] found = {0, 0, r, 0, r, b, 0, b};
        System.arraycopy(found, 0, corners, 0, 8);
        return 1;
    }

    /**
     * Writes the part of the picture inside the four corners (the smallest upright rectangle
     * holding them, kept inside the picture) to outPath as a JPEG. The other arguments are the
     * engine's modes and are not used. Returns 1, or -1 when nothing could be written.
     */
    public static int daqdewarping(byte[] jpeg, int mode, int[] corners, int pageMode,
                                   int width, int height, byte[] outPath, byte[] outPath2) {
        Bitmap src = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (src == null) {
            return -1;
        }
        int left = Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6]));
        int right = Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]));
        int top = Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7]));
        int bottom = Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]));
        left = Math.max(0, left);
        top = Math.max(0, top);
        right = Math.min(src.getWidth() - 1, right);
        bottom = Math.min(src.getHeight() - 1, bottom);
        if (right < left || bottom < top) {
            src.recycle();
            return -1;
        }
        Bitmap page = Bitmap.createBitmap(src, left, top, right - left + 1, bottom - top + 1);
        int ret = save(page, outPath);
        if (page != src) {
            page.recycle();
        }
        src.recycle();
        return ret;
    }

    /** Writes the picture turned clockwise by angle degrees to outPath as a JPEG: 1, or -1. */
    public static int RotateImage(byte[] jpeg, int angle, byte[] outPath) {
        Bitmap src = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (src == null) {
            return -1;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap turned = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        int ret = save(turned, outPath);
        if (turned != src) {
            turned.recycle();
        }
        src.recycle();
        return ret;
    }

    private static int save(Bitmap bitmap, byte[] path) {
        try (FileOutputStream out = new FileOutputStream(new String(path))) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) ? 1 : -1;
        } catch (Exception e) {
            return -1;
        }
    }
}
