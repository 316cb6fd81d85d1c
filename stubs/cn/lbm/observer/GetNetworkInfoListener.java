// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Answers to getWlanParam ("ssid,password" the lamp was given) and getWlanStatus (mode, status
// 0..3 with 2 and above on the LAN, the lamp's ip), on the main thread.
package cn.lbm.observer;

public interface GetNetworkInfoListener {
    void notifyNetworkParam(String param);

    void notifyNetworkStatus(int mode, int status, String ip);
}
