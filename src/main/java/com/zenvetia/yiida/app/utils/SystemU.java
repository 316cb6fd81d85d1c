package com.zenvetia.yiida.app.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zenvetia.engine.Utility;

import java.util.Locale;

/**
 * The phone's own Wi-Fi state: the network it joined, its address there, and its hotspot.
 */
public class SystemU {
    /**
     * The joined network's SSID, "" when the phone is not on Wi-Fi.
     */
    public static String getSSID(Context context) {
        return Utility.getSSID(context);
    }

    public static String getBSSID(Context context) {
        return Utility.getBSSID(context);
    }

    /**
     * The phone's IPv4 address on Wi-Fi in dotted form, "0.0.0.0" when it has none.
     */
    public static String getWiFiIPAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        int ip = 0;
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                ip = connectionInfo.getIpAddress();
            }
        }
        // The platform keeps the address in network byte order in a little-endian int.
        return String.format(Locale.US, "%d.%d.%d.%d",
                ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public static boolean isWifiApOpen(Context context) {
        return Utility.isWifiApOpen(context);
    }

    /**
     * The hotspot's SSID; "" or null when it can't be read.
     */
    public static String getApSSID(Context context) {
        return Utility.getApSSID(context);
    }
}
