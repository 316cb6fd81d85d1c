/*
 * Holds per-photo settings: a colour image path, a bright path formed by appending "_bright.jpg",
 * and neutral adjustment defaults.
 */
package com.zenvetia.imageprocess;

public class PhotoInfo {
    public String mColorPath = "";
    public String mBrightPath = "";
    public float mContrast = 1.0f;
    public float mBrightness = 0.0f;
    public int mAngle = 0;
    public int mSurfaceCorrect = 1;

    public PhotoInfo(String colorPath) {
        this.mColorPath = colorPath;
        this.mBrightPath = colorPath + "_bright.jpg";
    }
}
