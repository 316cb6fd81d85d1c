/*
 * Static helpers that turn a captured photo into processed bitmaps. getJpegBuffer loads a file's
 * raw bytes, and the native JNISDK_DEWSRC.daqdewarping call processes image bytes using corner
 * coordinates and a save path. The clipImage and lightImage variants then decode the file at that
 * path into an RGB_565 Bitmap. One clipImage variant also applies contrast and brightness through
 * a colour matrix and overwrites the saved file with the result. Errors are printed and reported
 * as null, false or the raw native result rather than thrown.
 */
package com.zenvetia.imageprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;

import com.zenvetia.dewsrc.JNISDK_DEWSRC;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageProcessingLib {
    private static final String TAG = "ImageProcess.API";
    private static final int JPG_BUFFER_SIZE = 614400;

    /**
     * Reads the whole file into one array sized by available(). Returns null when the file does
     * not exist, or when opening or reading fails or runs out of memory; the stream is closed on
     * those failure paths.
     */
    public static byte[] getJpegBuffer(String filePath) {
        File file = new File(filePath);
        byte[] pRGBBuff = null;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                pRGBBuff = new byte[fis.available()];
                fis.read(pRGBBuff);
                fis.close();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            } catch (Exception e) {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        }
        return pRGBBuff;
    }

    /**
     * Returns the rotated bitmap; for example, angle 90 on a 400x300 image gives 300x400. Null or
     * recycled input, or running out of memory, yields null. The filter flag smooths pixels when
     * the angle is not a multiple of 90.
     */
    public static Bitmap rotateImage(Bitmap image, int angle) {
        Bitmap rotatebitmap = null;
        if (image == null || (image.isRecycled())) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            rotatebitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
        return rotatebitmap;
    }

    /**
     * Passes the first eight coordinate values to the native call, each truncated toward zero
     * (12.7 becomes 12). The mode is 2 when the flash was used and 1 otherwise, and the save path
     * is passed twice as bytes. Only a positive native result leads to decoding the saved file;
     * any other result, or any error, returns null.
     */
    public static Bitmap clipImage(byte[] ImageBuff, boolean hasFlash, float[] mCoordX, String mSaveFile) {
        int imageWidth = 0;
        int imageHeight = 0;
        try {
            int iDeWarpingResult = JNISDK_DEWSRC.daqdewarping(ImageBuff, 1, new int[]{
                            (int) mCoordX[0], (int) mCoordX[1], (int) mCoordX[2], (int) mCoordX[3], (int) mCoordX[4],
                            (int) mCoordX[5], (int) mCoordX[6], (int) mCoordX[7]}, hasFlash ? 2 : 1,
                    imageWidth, imageHeight, mSaveFile.getBytes(), mSaveFile.getBytes());
            if (iDeWarpingResult > 0) {
                try {
                    System.gc();
                    // Decodes at full resolution (sample size 1) in RGB_565, which uses two bytes
                    // per pixel, half of ARGB_8888.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inSampleSize = 1;
                    return BitmapFactory.decodeFile(mSaveFile, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Draws bmp through the matrix onto a new bitmap of the same size and config, so the input is
     * not modified. Example: with contrast 1.5 and brightness 20, a channel value of 100 becomes
     * 170, and 200 becomes 320, which is clamped to 255.
     */
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        // Scale each RGB channel by contrast and offset it by brightness; alpha is left unchanged
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, brightness,
                0, contrast, 0, 0, brightness,
                0, 0, contrast, 0, brightness,
                0, 0, 0, 1, 0});

        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }


    /**
     * Runs the same native step and decode as the other clipImage, then applies contrast and
     * brightness and recycles the intermediate decode. It overwrites mSaveFile with the adjusted
     * image as a JPEG at quality 100 before returning it. If decoding yields null, the adjustment
     * throws, and the catch turns that into a null result.
     */
    public static Bitmap clipImage(byte[] ImageBuff, float mContrast, float mBrightness, boolean hasFlash, float[] mCoordX, String mSaveFile) {
        int imageWidth = 0;
        int imageHeight = 0;
        Bitmap dstResult = null;
        Bitmap bmResult = null;

        try {
            int iDeWarpingResult = JNISDK_DEWSRC.daqdewarping(ImageBuff, 1, new int[]{
                            (int) mCoordX[0], (int) mCoordX[1], (int) mCoordX[2], (int) mCoordX[3], (int) mCoordX[4],
                            (int) mCoordX[5], (int) mCoordX[6], (int) mCoordX[7]}, hasFlash ? 2 : 1,
                    imageWidth, imageHeight, mSaveFile.getBytes(), mSaveFile.getBytes());
            if (iDeWarpingResult > 0) {
                try {
                    System.gc();
                    dstResult = null;
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inSampleSize = 1;
                    dstResult = BitmapFactory.decodeFile(mSaveFile, opts);
                    bmResult = changeBitmapContrastBrightness(dstResult, mContrast, mBrightness);
                    // The adjusted bitmap is a separate copy, so the decoded one can be released
                    // before compressing to free memory.
                    dstResult.recycle();
                    dstResult = null;

                    FileOutputStream out = new FileOutputStream(mSaveFile);
                    bmResult.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    return bmResult;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    /**
     * Unlike clipImage, the coordinates go to the native call unchanged and the mode is fixed at
     * 1, with the next two arguments fixed at 1 and 0. Decoding follows the same rules.
     */
    public static Bitmap lightImage(byte[] ImageBuff, int mCoordX[], String mSaveFile) {
        try {
            int iDeWarpingResult = JNISDK_DEWSRC.daqdewarping(ImageBuff, 1, mCoordX, 1,
                    1, 0, mSaveFile.getBytes(), mSaveFile.getBytes());
            if (iDeWarpingResult > 0) {
                try {
                    System.gc();
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = false;
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;
                    opts.inSampleSize = 1;
                    return BitmapFactory.decodeFile(mSaveFile, opts);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    e.getMessage();
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns the native result unchanged, so callers must check it themselves. It differs from
     * clipAndLightBook only in the mode argument, which is 1 here and 3 there.
     */
    public static int clipAndLight(byte[] ImageBuff, int mCoordX[], String mSavePathPrefix, String mScanFolderPath, boolean hasFlash) {
        return JNISDK_DEWSRC.daqdewarping(ImageBuff, 1, mCoordX, 1,
                1, 0, mSavePathPrefix.getBytes(), mSavePathPrefix.getBytes());
    }

    public static int clipAndLightBook(byte[] ImageBuff, int mCoordX[], String mSavePathPrefix, String mScanFolderPath, boolean hasFlash) {
        return JNISDK_DEWSRC.daqdewarping(ImageBuff, 1, mCoordX, 3,
                1, 0, mSavePathPrefix.getBytes(), mSavePathPrefix.getBytes());
    }


    /**
     * Returns true whenever the file could be read, whatever HoughTrans_Color does with coordXY.
     * It returns false only when the file is missing or unreadable, or when the native call
     * throws.
     */
    public static boolean DetectCoreRect(String mImageFilePath, int[] coordXY) {
        boolean isDetected = false;

        try {
            byte[] ImageBuff = getJpegBuffer(mImageFilePath);
            if (ImageBuff != null) {
                JNISDK_DEWSRC.HoughTrans_Color(ImageBuff, 1, coordXY);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "偵測核心區域失敗!");
        }
        return isDetected;
    }

}
