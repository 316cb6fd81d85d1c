// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Events of the lamp's own Wi-Fi scan, on the main thread.
package cn.lbm.observer;

import cn.lbm.entity.action.SSIDEvent;

public interface SSIDEventListener {
    void receiveNewSSIDEvent(SSIDEvent event);
}
