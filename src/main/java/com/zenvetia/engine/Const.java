package com.zenvetia.engine;

import android.os.Environment;

/**
 * Folders that Utility builds its own folder tree from.
 */
public class Const {
    /**
     * External storage root, with no trailing separator.
     */
    public static String MAIN_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * The app's folder under MAIN_PATH, the same name FileConfig uses.
     */
    public static String HOME = "ZenveTiaAILamp";
}
