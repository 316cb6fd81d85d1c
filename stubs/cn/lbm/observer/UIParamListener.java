// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Answers to getUIParam (the value) and setUIParam (whether it was stored), on the main thread.
package cn.lbm.observer;

public interface UIParamListener {
    void getUIParamValue(byte type, int value);

    void setUIParamValue(byte type, boolean ok);
}
