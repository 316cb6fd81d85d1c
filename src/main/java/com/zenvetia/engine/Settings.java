package com.zenvetia.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zenvetia.util.WiFiSetting;

import java.util.Set;

/**
 * Keeps the device address, device name and two Wi-Fi lists in SharedPreferences. Each static
 * accessor takes a reference through getInstance and drops it with releaseInstance, so the
 * singleton exists only while a reference is held.
 */
public class Settings {
    private static Settings mInstance = null;
    private static int mRefCount = 0;

    private static SharedPreferences mSharedPref;

    // for device name/address info
    private final static String ZENVETIA_AI_LAMP_DEVICE_ADDRESS = "ZENVETIA_AI_LAMP_DEVICE_ADDRESS";
    private final static String ZENVETIA_AI_LAMP_DEVICE_NAME = "ZENVETIA_AI_LAMP_DEVICE_NAME";
    private static String mDeviceAddress;
    private static String mDeviceName;
    // for WiFi AP info
    private static final String ZENVETIA_AI_LAMP_DEVICE_WIFI_AP_SETTING = "ZENVETIA_AI_LAMP_DEVICE_WIFI_AP_SETTING";
    // for WiFi info
    private final static String ZENVETIA_AI_LAMP_DEVICE_WIFI_SETTING = "ZENVETIA_AI_LAMP_DEVICE_WIFI_SETTING";

    /**
     * Replaces the static mSharedPref for every caller, then initConfs reloads the cached address
     * and name from it.
     */
    protected Settings(Context context, SharedPreferences sharedPref) {
        mSharedPref = sharedPref;
        initConfs(context);
    }

    /**
     * Only the sharedPref of the call that creates the instance is used. While an instance exists,
     * later arguments are ignored. Every call must be paired with one releaseInstance, or the
     * instance is never dropped.
     */
    public static Settings getInstance(Context context, SharedPreferences sharedPref) {
        if(mInstance == null) mInstance = new Settings(context, sharedPref);
        mRefCount++;
        return mInstance;
    }

    public static void releaseInstance()
    {
        // The count is clamped at zero so extra releases cannot make it negative. Once the count
        // reaches zero, the instance is dropped.
        if(mRefCount > 0)
            mRefCount--;
        if(mRefCount == 0)
            mInstance = null;
    }

    /*
    * Setting WiFi info & fetch
    * */
    public static void SetWifiAPSettings(Context context, Set<WiFiSetting> data) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Store the WiFi AP settings as SSID/password lines
        SharedPreferences.Editor editor = mSharedPref.edit();

        WiFiSetting[] ws = new WiFiSetting[data.size()];
        try {
            ws = data.toArray(ws);
        } catch (Exception e) {
            Log.d("事件檢查", e.getMessage(), e);
        }
        // Entries are stored as alternating SSID and password lines. For example, two entries
        // become "ssidA\npassA\nssidB\npassB". An SSID or password must not contain '\n', or the
        // pairs shift when read back.
        String cws = "";
        for (int i = 0; i < ws.length; i++) {
            if (cws.length() > 0) cws += "\n";
            WiFiSetting w = ws[i];
            cws += w.SSID + "\n";
            cws += w.PASS;
        }
        // An empty set stores "", which is read back as null rather than as an empty array.
        editor.putString(ZENVETIA_AI_LAMP_DEVICE_WIFI_AP_SETTING, cws);
        editor.commit();
        // release
        setting.releaseInstance();
    }

    public static WiFiSetting[] getWifiAPSettings(Context context) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);

        String s = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_WIFI_AP_SETTING, "");
        // A missing key or an empty list returns null. Callers must handle null rather than expect
        // a zero-length array.
        if (s == null || s.isEmpty())
        {
            setting.releaseInstance();
            return null;
        }
        // Lines are taken two at a time, so an odd count drops the last line; 5 lines give 2
        // entries. The limit -1 keeps trailing empty strings, so a last entry with an empty
        // password keeps its pair.
        String[] ss = s.split("\n", -1);
        WiFiSetting[] ws = new WiFiSetting[ss.length / 2];
        for (int i = 0; i < ws.length; i++)
        {
            ws[i] = new WiFiSetting(ss[i * 2], ss[i * 2 + 1]);
        }
        setting.releaseInstance();
        return ws;
    }

    /**
     * Uses the same line encoding as SetWifiAPSettings, but under a separate key. The two lists
     * never mix.
     */
    public static void setWifiSettings(Context context, Set<WiFiSetting> data) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Store the WiFi settings as SSID/password lines
        SharedPreferences.Editor editor = mSharedPref.edit();

        WiFiSetting[] ws = new WiFiSetting[data.size()];
        try {
            ws = data.toArray(ws);
        } catch (Exception e) {
            Log.d("事件檢查", e.getMessage(), e);
        }
        String cws = "";
        for (int i = 0; i < ws.length; i++) {
            if (cws.length() > 0) cws += "\n";
            WiFiSetting w = ws[i];
            cws += w.SSID + "\n";
            cws += w.PASS;
        }
        editor.putString(ZENVETIA_AI_LAMP_DEVICE_WIFI_SETTING, cws);
        editor.commit();
        // release
        setting.releaseInstance();
    }

    /**
     * Decodes exactly as getWifiAPSettings does, but reads the station list key.
     */
    public static WiFiSetting[] getWifiSettings(Context context) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);

        String s = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_WIFI_SETTING, "");
        if (s == null || s.isEmpty())
        {
            setting.releaseInstance();
            return null;
        }
        String[] ss = s.split("\n", -1);
        WiFiSetting[] ws = new WiFiSetting[ss.length / 2];
        for (int i = 0; i < ws.length; i++)
        {
            ws[i] = new WiFiSetting(ss[i * 2], ss[i * 2 + 1]);
        }
        setting.releaseInstance();
        return ws;
    }
    /*
    * Set device address, get device address, set device name
    * */
    private void initConfs(Context context) {
        // Load the stored device address and name
        mDeviceAddress = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_ADDRESS, "");
        // Missing keys load as "", never null, so the cached fields start non-null.
        mDeviceName = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_NAME, "");

    }

    public static void setDeviceAddress(Context context, String address) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Store the device address
        SharedPreferences.Editor editor = mSharedPref.edit();
        // The static cache is updated whether or not commit() succeeds.
        mDeviceAddress = address;
        editor.putString(ZENVETIA_AI_LAMP_DEVICE_ADDRESS, address);
        editor.commit();
        // release
        setting.releaseInstance();
    }

    public static String getDeviceAddress(Context context) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Load the stored device address
        mDeviceAddress = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_ADDRESS, "");
        setting.releaseInstance();
        return mDeviceAddress;
    }

    public static void setDeviceName(Context context, String name) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Store the device name
        SharedPreferences.Editor editor = mSharedPref.edit();
        mDeviceName = name;
        editor.putString(ZENVETIA_AI_LAMP_DEVICE_NAME, name);
        editor.commit();
        // release
        setting.releaseInstance();
    }

    public static String getDeviceName(Context context) {
        // Get the instance of the Settings
        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        Settings setting = Settings.getInstance(context, sharedPref);
        // Load the stored device name
        mDeviceName = mSharedPref.getString(ZENVETIA_AI_LAMP_DEVICE_NAME, "");
        setting.releaseInstance();
        return mDeviceName;
    }
}
