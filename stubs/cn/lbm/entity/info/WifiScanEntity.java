// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// A Wi-Fi network seen by a scan; fastjson fills it from the lamp's JSON list.
package cn.lbm.entity.info;

public class WifiScanEntity {
    public String ssid;
    public int rssi;
    /** 0 open, else protected by a password. */
    public int secu;
    public String bSSID;

    public String getSsid() {
        return ssid;
    }
}
