// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// A word or a phrase the lamp read; type is the pipeline it read it in (0 English, 1 Chinese,
// 2 Spanish), on the main thread.
package cn.lbm.observer;

public interface NewWordListener {
    void notifyNewWord(int type, String word);

    void notifyWordMulti(int type, String text);
}
