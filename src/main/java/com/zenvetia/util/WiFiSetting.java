/*
 * Holds a network's SSID, password and optional BSSID as public fields; the two-argument
 * constructor leaves BSSID null.
 */
package com.zenvetia.util;

public class WiFiSetting {
    public String SSID;
    public String PASS;
    public String BSSID;
    public WiFiSetting(String ssid, String password)
    {
        SSID=ssid;
        PASS=password;
    }
    public WiFiSetting(String ssid, String bssid, String password)
    {
        SSID=ssid;
        BSSID = bssid;
        PASS=password;
    }
}
