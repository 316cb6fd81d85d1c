/*
 * Storage paths: an app folder under the external storage root, plus photo and ota subfolders,
 * each ending in a separator.
 */
package com.zenvetia.yiida.app.config;

import android.os.Environment;

import java.io.File;

public class FileConfig {

    public static String DEFAULT_PATH = Environment.getExternalStorageDirectory() + File.separator +
            "ZenveTiaAILamp" + File.separator;

    public static String PHOTO_PATH = DEFAULT_PATH + "photo/";

    public static final String OTA_PATH = DEFAULT_PATH + "ota" + File.separator;
}
