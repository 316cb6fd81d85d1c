// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// The SDK's log: writes to android.util.Log.
package cn.lbm.utils;

import android.util.Log;

public class BLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
