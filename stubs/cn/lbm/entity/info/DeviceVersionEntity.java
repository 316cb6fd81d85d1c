// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// What getDeviceVersion() answers: where the lamp runs from (1 its app, else its boot loader)
// and its firmware version.
package cn.lbm.entity.info;

public class DeviceVersionEntity {
    public int programLoc;
    public int firmwareVersion;
}
