// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// The lamp has a picture (its photo button was pressed), on the main thread.
package cn.lbm.observer;

public interface NewPhotoListener {
    void notifyNewPhoto();
}
