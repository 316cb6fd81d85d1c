// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// What getDeviceInfo() answers about the connected lamp.
package cn.lbm.entity.info;

public class DeviceInfoEntity {
    public int countryCode;
    public int brandCode;
}
