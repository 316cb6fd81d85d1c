// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// An event of the lamp's Wi-Fi scan: cmd 0x01 scan running; cmd 0x00 with scanState 0 scan
// running, ask for the list; scanState 1 ssidInfo holds the list (a JSON array of WifiScanEntity).
package cn.lbm.entity.action;

public class SSIDEvent {
    public int cmd;
    public int scanState;
    public String ssidInfo;

    public SSIDEvent(int cmd, int scanState, String ssidInfo) {
        this.cmd = cmd;
        this.scanState = scanState;
        this.ssidInfo = ssidInfo;
    }
}
