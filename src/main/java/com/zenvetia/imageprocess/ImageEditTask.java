/*
 * Runs one image edit on a background thread and reports the outcome to a Handler. The constructor
 * copies the path, angle, contrast and brightness out of a PhotoInfo, and doInBackground picks
 * rotate, clip, light or one of two auto clip-and-light paths by IPType. Each path loads the jpeg
 * into mRawImage, processes it through ImageProcessingLib or JNISDK_DEWSRC, and overwrites files
 * in place. The paths set mbSuccess, and onPostExecute reads only that flag to choose the finish
 * or fail message. Rotate, clip and light may zero mPhotoInfo.mAngle, so the PhotoInfo is state
 * shared with the caller.
 */
package com.zenvetia.imageprocess;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;

import com.zenvetia.dewsrc.JNISDK_DEWSRC;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Classname : ImageEditTask.java
 * Description : for multi-thread calling image processing method
 *         hope to use in different activities/classes
 */
public class ImageEditTask extends AsyncTask<Long, Integer, Long> {

    /**
     * Selects the branch in doInBackground; NONE runs nothing and falls through to report success.
     */
    public enum IPType {
        LIGHT,
        CLIP,
        ROTATE,
        LIGHT_AND_CLIP,
        NONE
    }
    /**
     * This is only a default; the constructor always overwrites it with the given type.
     */
    private IPType mIPType = IPType.LIGHT;
    private PhotoInfo mPhotoInfo;
    private Handler mMessageHandler = null;
    /**
     * Read by every processing path; clip and rotate also overwrite this file, and light
     * overwrites the same file through mColorPath.
     */
    private String mFilePath;

    // raw jpeg buffer handed to JNISDK_DEWSRC
    private byte[] mRawImage = null;
    /**
     * Holds the bitmap currently being produced; each path recycles it after writing it out.
     */
    private Bitmap mOutputBitmap;
    /**
     * The only success signal onPostExecute sees; it is set by the processing path, or by
     * doInBackground after ROTATE and NONE.
     */
    private boolean mbSuccess = false;

    /**
     * The pending rotation copied from PhotoInfo; it keeps the old value here even after
     * mPhotoInfo.mAngle is reset, so the later rotate calls still use it.
     */
    private int mAngle = 0;                                         // 0, 90, 180, 270
    private float[] mRect;                                          // rect for clip raw image, 8 values
    /**
     * Copied from PhotoInfo and used only by the clip path, together with mContrast.
     */
    private float mContrast = 1.0f;
    private float mBrightness = 0f;

    private String mOutBinaryPath;                                  // output path for the adaptive threshold black/white image
    private boolean mIsLight;
    /**
     * Chooses the book variant for LIGHT_AND_CLIP and is also forwarded to clipImage in the clip
     * path.
     */
    private boolean mIsBook;
    private int mDefaultJpgQulity;

    /**
     * photoInfo must be non-null; its values are read once here, and the object itself is kept so
     * later steps can reset its angle.
     */
    public ImageEditTask (IPType type, PhotoInfo photoInfo, float[] rect, Handler messageHandler, String outBinaryPath, boolean isLight, boolean isBook) {
        mPhotoInfo = photoInfo;
        mFilePath = photoInfo.mColorPath;
        mIPType = type;
        mRect = rect;
        mMessageHandler = messageHandler;
        mAngle = mPhotoInfo.mAngle;
        mContrast =  mPhotoInfo.mContrast;
        mBrightness =  mPhotoInfo.mBrightness;
        mOutBinaryPath = outBinaryPath;
        mIsLight = isLight;
        mIsBook = isBook;
        // The quality passed to every Bitmap.compress call in this task.
        mDefaultJpgQulity = 100;                // 100, for fine compress rate
    }

    @Override
    protected Long doInBackground(Long... params) {
        // CLIP, LIGHT and LIGHT_AND_CLIP return directly and have already set mbSuccess; ROTATE
        // and default break out to the success lines below.
        switch (mIPType) {
            case ROTATE:
                rotate();
                break;
            case CLIP:
                return clip(mRect);
            case LIGHT:
                return light(mRect);
            case LIGHT_AND_CLIP:
                if (mIsBook) {
                    return autoClipAndLightBook(mOutBinaryPath, mIsLight);
                }
                else {
                    return autoClipAndLight(mOutBinaryPath, mIsLight);
                }

            default:
                break;
        }
        // Set whether or not rotate reached its end, since rotate reports no failure.
        mbSuccess = true;
        return 0L;
    }

    /**
     * Rotates in this order: the bright copy, then the base jpg and the _tmp_for_image_process
     * copy via native code, then mFilePath.
     * Any failure returns early, leaving the later files unrotated, and the failure is not
     * reported. Nothing happens when mAngle is 0 or the bright copy is missing.
     */
    private void rotate () {
        // An angle of 0 leaves every file untouched and still counts as success.
        if (mAngle != 0)
        {
            // check if file exists first
            if(new File(mPhotoInfo.mBrightPath).exists()) {
                // rotate bright copy bitmap
                {
                    // get buffer from bright copy
                    Bitmap fileBright = PPUtility.loadBitmap(mPhotoInfo.mBrightPath, 1);

                    // Tracks whether the rotated bright copy reached disk; if it did not, the
                    // block below releases what is left and the whole rotate stops.
                    boolean bBrightCopySaved = false;
                    Bitmap rotatebitmap = null;
                    // Kept outside the try so that the catch can close a stream left open by a
                    // failed compress.
                    OutputStream rotateProcessBright = null;
                    if (fileBright != null) {
                        rotatebitmap = ImageProcessingLib.rotateImage(fileBright, mAngle);
                        if (rotatebitmap != null) {
                            try {
                                File fileProcessF = new File(mPhotoInfo.mBrightPath);
                                // The file is rewritten only if it still exists; otherwise nothing
                                // is written and the flag stays false.
                                if (fileProcessF.exists()) {
                                    rotateProcessBright = new FileOutputStream(fileProcessF);
                                    rotatebitmap.compress(Bitmap.CompressFormat.JPEG, mDefaultJpgQulity, rotateProcessBright);
                                    rotateProcessBright.close();
                                    // clear memory
                                    fileBright.recycle();
                                    rotatebitmap.recycle();
                                    bBrightCopySaved = true;
                                } else {
                                    rotateProcessBright = null;
                                }
                            } catch (Exception e) {
                                // On any failure after the stream was opened, this closes the
                                // stream and frees both bitmaps.
                                if (rotateProcessBright != null) {
                                    try {
                                        rotateProcessBright.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }

                                if (fileBright != null) {
                                    fileBright.recycle();
                                }

                                if (rotatebitmap != null) {
                                    rotatebitmap.recycle();
                                }
                                e.printStackTrace();

                                bBrightCopySaved = false;
                            }
                        }
                    }

                    if (!bBrightCopySaved)
                    {
                        if (fileBright != null) {
                            fileBright.recycle();
                        }

                        if (rotatebitmap != null) {
                            rotatebitmap.recycle();
                        }

                        if (rotateProcessBright != null) {
                            try {
                                rotateProcessBright.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        return;
                    }

                    // clear memory
                    fileBright.recycle();
                }

                // sub process rotate, split with '_copy' tag
                String [] filePathParts = mFilePath.split("_copy");
                // rotate bright copy jpg
                mRawImage = ImageProcessingLib.getJpegBuffer(filePathParts[0] + ".jpg");

                // The base path is everything before the first "_copy" in mFilePath, so
                // "/p/a_copy.jpg" gives "/p/a". The native call then gets the bytes of "/p/a.jpg",
                // the angle and that same path.
                if (mRawImage != null) {
                    JNISDK_DEWSRC.RotateImage(mRawImage, mAngle, (filePathParts[0] + ".jpg").getBytes());
                } else {
                    return;
                }
                // rotate process srcimage1 copy jpg
                mRawImage = ImageProcessingLib.getJpegBuffer(filePathParts[0] + "_tmp_for_image_process.jpg");
                // Does the same step for the "_tmp_for_image_process.jpg" copy; if this file is
                // missing, rotate ends here after the base jpg has already been rotated.
                if (mRawImage != null) {
                    JNISDK_DEWSRC.RotateImage(mRawImage, mAngle, (filePathParts[0] + "_tmp_for_image_process.jpg").getBytes());
                } else {
                    return;
                }
                // also rotate origin

                boolean bFiles = false;
                // Zeroed before the color file is loaded, so PhotoInfo shows no pending angle even
                // if writing that file fails below.
                mPhotoInfo.mAngle = 0;                                // must 'reset' angle to 0
                Bitmap files = PPUtility.loadBitmap(mFilePath, 1);

                // rotate
                if(files != null ) {
                    // rotate
                    mOutputBitmap = ImageProcessingLib.rotateImage(files, mAngle);
                    // clear memory
                    files.recycle();
                    OutputStream processF = null;
                    // A null rotation result skips writing and leaves bFiles false.
                    if (mOutputBitmap != null) {
                        // push to process filed
                        try {
                            mPhotoInfo.mAngle = 0;                                // must 'reset' angle to 0
                            File fileProcessF = new File(mFilePath);
                            // As with the bright copy, a missing file means nothing is written.
                            if (fileProcessF.exists()) {
                                processF = new FileOutputStream(fileProcessF);
                                mOutputBitmap.compress(Bitmap.CompressFormat.JPEG, mDefaultJpgQulity, processF);
                                processF.close();
                                // clear memory
                                mOutputBitmap.recycle();
                                bFiles = true;
                            }
                        } catch (Exception e) {
                            if (processF != null) {
                                try {
                                    processF.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            // clear memory
                            if (mOutputBitmap != null) {
                                mOutputBitmap.recycle();
                            }
                            e.printStackTrace();
                        }
                    }

                    // Releases the rotated bitmap unless it was already recycled after a
                    // successful write.
                    if (!bFiles)
                    {
                        if (mOutputBitmap != null) {
                            if (!mOutputBitmap.isRecycled()) {
                                // clear memory
                                mOutputBitmap.recycle();
                            }
                        }
                        if (processF != null) {
                            try {
                                processF.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    private long clip (float[] RectPoints) {
        // initial
        mRawImage = ImageProcessingLib.getJpegBuffer(mFilePath);
        // An unreadable file ends the clip with mbSuccess still false.
        if (null == mRawImage) {
            return 1L;
        }

        // find edge points when no clip rect is given
        int[] edgePoints = new int[8];
        // Without a caller rect, the native Hough transform fills eight integer edge values from
        // the color image.
        if (null == RectPoints) {
            if (mRawImage != null) {
                JNISDK_DEWSRC.HoughTrans_Color(mRawImage, 1, edgePoints);
            }
        }

        if (mRawImage != null) {
            // process image
            if (RectPoints == null) {
                // Widens the detected ints to floats because clipImage takes the same float[8]
                // form as a caller rect.
                float[] finEdgePoints = new float[8];
                for (int i = 0; i < 8; i++) {
                    finEdgePoints[i] = (float) edgePoints[i];
                }
                mOutputBitmap = ImageProcessingLib.clipImage(mRawImage, mContrast, mBrightness, mIsBook, finEdgePoints, mFilePath);
            } else {
                mOutputBitmap = ImageProcessingLib.clipImage(mRawImage, mContrast, mBrightness, mIsBook, RectPoints, mFilePath);
            }

            // A failed clip returns before any file is touched.
            if (mOutputBitmap == null) {
                return 1L;
            }

            // cause the previous image is processed before rotate, so if need, we should rotate it after clipping
            if (mAngle != 0) {
                if(mOutputBitmap != null) {
                    // rotate
                    Bitmap afterRotateBitmap = ImageProcessingLib.rotateImage(mOutputBitmap, mAngle);
                    if (afterRotateBitmap != null) {
                        mOutputBitmap.recycle();
                        mOutputBitmap = afterRotateBitmap;
                        mPhotoInfo.mAngle = 0; // must 'reset' angle to 0
                    }
                }
            }

            OutputStream processF = null;
            try {
                File fileProcessF = new File(mFilePath);
                // Writes only over an existing file; if the file is gone, the bitmap is freed and
                // mbSuccess stays false.
                if (fileProcessF.exists()) {
                    processF = new FileOutputStream(fileProcessF);
                    mOutputBitmap.compress(Bitmap.CompressFormat.JPEG, mDefaultJpgQulity, processF);
                    processF.close();
                    // clear memory
                    mOutputBitmap.recycle();
                    mbSuccess = true;
                } else {
                    // clear memory
                    mOutputBitmap.recycle();
                }
            } catch (Exception e) {
                if (processF != null) {
                    try {
                        processF.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        } // end of if (mRawImage != null) {

        // Returned on every path; the outcome is carried by mbSuccess, not by this value.
        return 1L;
    }

    private long light (float[] RectPoints) {
        // get image bit data
        mRawImage = ImageProcessingLib.getJpegBuffer(mFilePath);
        if (mRawImage != null ) {
            int []RectPointsInt = new int[8];
            // Uses the same edge detection as clip when no rect is given, but lightImage takes
            // ints, so caller floats are truncated, for example 12.9 becomes 12.
            if (RectPoints == null) {
                // light, first hough to get rect points
                JNISDK_DEWSRC.HoughTrans_Color(mRawImage, 1, RectPointsInt);
            } else {
                // RectPoints must hold at most eight values, the size of RectPointsInt.
                for (int i = 0; i < RectPoints.length; i++) {
                    RectPointsInt[i] = (int)RectPoints[i];
                }
            }
            // The output is built from the raw bytes and is later written back to the color path.
            mOutputBitmap = ImageProcessingLib.lightImage(mRawImage, RectPointsInt, mPhotoInfo.mColorPath);

            if (mOutputBitmap == null) {
                return 1L;
            }
            // cause the previous image is processed before rotate, so if need, we should rotate it after lighting
            if (mAngle != 0) {
                // Unlike clip, a failed rotation here frees the result and returns 1 without
                // writing anything.
                boolean bAngle = false;
                if(mOutputBitmap != null) {
                    // rotate
                    Bitmap afterRotateBitmap = ImageProcessingLib.rotateImage(mOutputBitmap, mAngle);
                    if (afterRotateBitmap != null) {
                        bAngle = true;
                        mOutputBitmap.recycle();
                        mOutputBitmap = afterRotateBitmap;
                        mPhotoInfo.mAngle = 0; // must 'reset' angle to 0
                    } else {
                        mOutputBitmap.recycle();
                    }
                }

                if (!bAngle) {
                    return 1L;
                }
            }

            OutputStream processF = null;
            try {
                // mColorPath is the same path the constructor stored in mFilePath.
                File fileProcessF = new File(mPhotoInfo.mColorPath);
                if (fileProcessF.exists()) {
                    processF = new FileOutputStream(fileProcessF);
                    mOutputBitmap.compress(Bitmap.CompressFormat.JPEG, mDefaultJpgQulity, processF);
                    processF.close();
                    // clear memory
                    mOutputBitmap.recycle();
                    mbSuccess = true;
                }
            } catch (Exception e) {
                if (processF != null) {
                    try {
                        processF.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }

                // clear memory
                if(mOutputBitmap != null) {
                    if (!mOutputBitmap.isRecycled()) {
                        mOutputBitmap.recycle();
                    }
                }
                e.printStackTrace();
                mbSuccess = false;
                return 1L;
            }

            // Reached when the color file no longer exists, so nothing was written.
            if (!mbSuccess) {
                return 1L;
            }
        } else {
            mbSuccess = false;
            return 1L;
        }
        // Here 0 means the lit image was written to the color path.
        return 0L;
    }

    // auto clip and color enhance, with adaptive threshold black/white output
    private long autoClipAndLight(String outBinaryPath, boolean isLight) {
        mRawImage = ImageProcessingLib.getJpegBuffer(mFilePath);
        if (mRawImage != null ) {
            int []RectPointsInt = new int[8];
            // mRect must be non-null and at most eight long here, because this path never fills it
            // in.
            for (int i = 0; i < mRect.length; i++) {
                RectPointsInt[i] = (int)mRect[i];
            }
            // do auto clip and color enhance
            int autoclipResult = ImageProcessingLib.clipAndLight(mRawImage, RectPointsInt, mFilePath, outBinaryPath, isLight);
            // Any non-negative result from clipAndLight counts as success, and a negative one as
            // failure.
            if (autoclipResult >= 0) {
                mbSuccess = true;
                return 0L;
            } else {
                mbSuccess = false;
                return 1L;
            }
        }
        // Reached only when the jpeg could not be read.
        mbSuccess = false;
        return 1L;
    }

    // book variant of auto clip and color enhance, with adaptive threshold black/white output
    private long autoClipAndLightBook(String outBinaryPath, boolean isLight) {
        mRawImage = ImageProcessingLib.getJpegBuffer(mFilePath);
        if (mRawImage != null ) {
            int []RectPointsInt = new int[8];
            // mRect has the same preconditions here as in the non-book path.
            for (int i = 0; i < mRect.length; i++) {
                RectPointsInt[i] = (int)mRect[i];
            }
            // do auto clip and color enhance
            int autoclipResult = ImageProcessingLib.clipAndLightBook(mRawImage, RectPointsInt, mFilePath, outBinaryPath, isLight);
            // The same non-negative success rule, applied to clipAndLightBook.
            if (autoclipResult >= 0) {
                mbSuccess = true;
                return 0L;
            } else {
                mbSuccess = false;
                return 1L;
            }
        }
        mbSuccess = false;
        return 1L;
    }

    @Override
    protected void onPostExecute(Long result) {
        // Clears the left/right turn state before notifying, whatever the outcome.
        ZoomLayout.mTurnImage = Define.TurnImage.NONE;
        // UI changing
        if (null != mMessageHandler) {
            // The Long result is ignored, so only mbSuccess picks the message, and no message is
            // sent when there is no handler.
            if (mbSuccess) {
                mMessageHandler.sendEmptyMessage(R.id.image_processing_finish);
            } else {
                mMessageHandler.sendEmptyMessage(R.id.image_processing_fail);
            }
        }
    }
}
