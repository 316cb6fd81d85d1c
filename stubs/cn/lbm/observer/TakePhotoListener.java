// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Progress and end of a picture transfer (requestTakePhoto, screenShot), on the main thread.
package cn.lbm.observer;

public interface TakePhotoListener {
    void onTakePhotoProgress(int progress);

    void onTakePhotoFileOK(String path);

    void onTakePhotoError(String message);
}
