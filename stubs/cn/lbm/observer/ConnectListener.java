// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Told of each change of the connect state (1, 2, 3, 4, 8, 9), on the main thread.
package cn.lbm.observer;

public interface ConnectListener {
    void connectStateChange(int state);
}
