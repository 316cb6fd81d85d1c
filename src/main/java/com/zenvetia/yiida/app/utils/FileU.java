package com.zenvetia.yiida.app.utils;

import android.util.Base64;

import com.zenvetia.imageprocess.ImageProcessingLib;

/**
 * File helpers for the network requests.
 */
public class FileU {
    /**
     * The file's bytes as Base64 on one line; "" when the file can't be read.
     */
    public static String file2Base64(String path) {
        byte[] data = ImageProcessingLib.getJpegBuffer(path);
        if (data == null) {
            return "";
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
