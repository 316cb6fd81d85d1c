// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// YM is the SDK's manager, the phone's side of the link. It keeps the connect state and answers
// each request from the state of the lamp it is linked to (Lamp, the lamp's own side, driven by a
// test or a run). Requests are made on the main thread and return at once; every answer and state
// change is posted to the main looper, the lamp's answers Lamp.LINK_DELAY_MS per message later.
// Nothing here waits; the state is read from any thread (MainActivity polls it from a worker).
package cn.lbm;

import android.os.Handler;
import android.os.Looper;

import cn.lbm.entity.action.SSIDEvent;
import cn.lbm.entity.info.DeviceInfoEntity;
import cn.lbm.entity.info.DeviceVersionEntity;
import cn.lbm.entity.pipeline.PipelineEntity;
import cn.lbm.observer.ConnectListener;
import cn.lbm.observer.GetNetworkInfoListener;
import cn.lbm.observer.NewPhotoListener;
import cn.lbm.observer.NewWordListener;
import cn.lbm.observer.SSIDEventListener;
import cn.lbm.observer.TakePhotoListener;
import cn.lbm.observer.UIParamListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class YM {
    /** Connect states: disconnected, connecting, connect failed, link up, Bluetooth session ready, on Wi-Fi with a TCP link. */
    static final int DISCONNECTED = 1, CONNECTING = 2, CONNECT_FAILED = 3, LINK_UP = 4, READY = 8, TCP = 9;
    /** The lamp's address on the LAN once it joined a network: this machine's. */
    static final String LAMP_IP = "127.0.0.1";
    /** notifyNetworkStatus mode: the lamp joins networks as a station. */
    static final int WLAN_MODE_STATION = 1;
    /** notifyNetworkStatus status: not on a network, on the LAN. */
    static final int WLAN_OFF = 0, WLAN_ON_LAN = 2;

    private static final YM sManager = new YM();

    private volatile int mState = DISCONNECTED;
    /** The lamp of the current link, set once its Bluetooth session is ready; null when none. */
    private volatile Lamp mLamp;
    private volatile String mAddress;
    /** Folder of the last photo asked for: screenshots go there too. */
    private volatile String mPhotoDir;
    private final AtomicInteger mShotCount = new AtomicInteger();
    /** Bumped by each connect and disconnect: what was posted for an older link is dropped. */
    private final AtomicInteger mLink = new AtomicInteger();

    final Set<ConnectListener> mConnectListeners = new CopyOnWriteArraySet<>();
    final Set<GetNetworkInfoListener> mNetworkListeners = new CopyOnWriteArraySet<>();
    final Set<NewPhotoListener> mNewPhotoListeners = new CopyOnWriteArraySet<>();
    final Set<NewWordListener> mNewWordListeners = new CopyOnWriteArraySet<>();
    final Set<SSIDEventListener> mSSIDEventListeners = new CopyOnWriteArraySet<>();
    final Set<UIParamListener> mUIParamListeners = new CopyOnWriteArraySet<>();
    private volatile TakePhotoListener mTakePhotoListener;

    public static YM getManager() {
        return sManager;
    }

    /** Back to how the app finds the SDK at start: no link, no listeners (Lamp.reset). */
    void reset() {
        mLink.incrementAndGet();
        mState = DISCONNECTED;
        mLamp = null;
        mAddress = null;
        mPhotoDir = null;
        mShotCount.set(0);
        mConnectListeners.clear();
        mNetworkListeners.clear();
        mNewPhotoListeners.clear();
        mNewWordListeners.clear();
        mSSIDEventListeners.clear();
        mUIParamListeners.clear();
        mTakePhotoListener = null;
    }

    // ---- posting to the main looper ----

    /**
     * Runs message on the main thread after steps link delays, unless the link changed meanwhile
     * or the linked lamp is silent then.
     */
    void post(int steps, final Runnable message) {
        final int link = mLink.get();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Lamp lamp = mLamp;
            if (link == mLink.get() && (lamp == null || !lamp.silent)) {
                message.run();
            }
        }, steps * Lamp.LINK_DELAY_MS);
    }

    /** Sets the state, then tells the connect listeners, after steps link delays. */
    private void changeState(int steps, final int state) {
        post(steps, () -> setState(state));
    }

    private void setState(int state) {
        mState = state;
        for (ConnectListener l : mConnectListeners) {
            l.connectStateChange(state);
        }
    }

    /** The lamp of the link once its Bluetooth session is ready, else null. */
    Lamp readyLamp() {
        return mState >= READY ? mLamp : null;
    }

    // ---- connection ----

    public void addNewConnect(String mac) {
        mLink.incrementAndGet();
        mAddress = mac;
        mLamp = null;
        mState = CONNECTING;
        post(0, () -> setState(CONNECTING));
        final Lamp lamp = Lamp.inReach(mac);
        if (lamp == null) {
            changeState(2, CONNECT_FAILED);
            return;
        }
        changeState(1, LINK_UP);
        post(2, () -> {
            mLamp = lamp;
            setState(READY);
        });
        // A lamp that is still on a network gets its TCP link again.
        post(3, () -> {
            if (lamp.joined != null) {
                setState(TCP);
            }
        });
    }

    public void addNewConnect(String mac, String name, boolean autoConnect) {
        addNewConnect(mac);
    }

    /** Drops the link; harmless when there is none. */
    public void disConnectDevice() {
        if (mState == DISCONNECTED) {
            return;
        }
        mLink.incrementAndGet();
        mLamp = null;
        mState = DISCONNECTED;
        post(0, () -> setState(DISCONNECTED));
    }

    /** Connects again to the address last asked for. */
    public void reConnectBle() {
        if (mAddress != null) {
            addNewConnect(mAddress);
        }
    }

    public int getConnectState() {
        return mState;
    }

    // ---- what the connected lamp is ----

    public String getDeviceType() {
        Lamp lamp = readyLamp();
        return lamp == null ? "" : lamp.type;
    }

    public DeviceInfoEntity getDeviceInfo() {
        DeviceInfoEntity info = new DeviceInfoEntity();
        Lamp lamp = readyLamp();
        if (lamp != null) {
            info.countryCode = lamp.countryCode;
            info.brandCode = lamp.brandCode;
        }
        return info;
    }

    public DeviceVersionEntity getDeviceVersion() {
        DeviceVersionEntity version = new DeviceVersionEntity();
        Lamp lamp = readyLamp();
        if (lamp != null) {
            version.programLoc = lamp.programLoc;
            version.firmwareVersion = lamp.firmwareVersion;
        }
        return version;
    }

    /** Null without a ready lamp. */
    public PipelineEntity getPipelineInfo() {
        Lamp lamp = readyLamp();
        if (lamp == null) {
            return null;
        }
        PipelineEntity entity = new PipelineEntity();
        for (int code : lamp.pipelines) {
            PipelineEntity.PipeLineInfo info = new PipelineEntity.PipeLineInfo();
            info.code = (byte) code;
            entity.listPipelines.add(info);
        }
        return entity;
    }

    public boolean isSupportLamp() {
        Lamp lamp = readyLamp();
        return lamp != null && lamp.supportLamp;
    }

    public boolean isSupportWiFi() {
        Lamp lamp = readyLamp();
        return lamp != null && lamp.supportWiFi;
    }

    // ---- pipeline ----

    /**
     * Switches the lamp to a pipeline it has; lock closes the pipeline (isPipelineLock). The other
     * two flags are taken as sent. Returns 0 when the lamp switched, -1 without a ready lamp or
     * when it has no such pipeline.
     */
    public int switchPipeline(int code, boolean flag, boolean lock, boolean photo) {
        Lamp lamp = readyLamp();
        if (lamp == null || !lamp.pipelines.contains(code)) {
            return -1;
        }
        lamp.pipeline = code;
        lamp.pipelineLock = lock;
        return 0;
    }

    public boolean isPipelineLock() {
        Lamp lamp = readyLamp();
        return lamp != null && lamp.pipelineLock;
    }

    /** Whether the lamp's camera has a picture to give. */
    public boolean testSensor() {
        Lamp lamp = readyLamp();
        return lamp != null && lamp.picture != null && new File(lamp.picture).isFile();
    }

    // ---- pictures ----

    /** With the TCP link, the lamp's current picture is written as a JPEG to dir + name. */
    public void requestTakePhoto(String dir, String name) {
        mPhotoDir = dir;
        transfer(-1, new File(dir + name), dir + name);
    }

    /**
     * A picture of what the lamp sees, as a JPEG of the given quality (0..100), reported to the
     * take-photo listener like a photo. The file is ScreenShot_<n>.jpg (n counting from 1) in the
     * folder of the last requestTakePhoto, else in java.io.tmpdir. area is taken as sent.
     */
    public void screenShot(int quality, int area) {
        String dir = mPhotoDir != null ? mPhotoDir : System.getProperty("java.io.tmpdir");
        File file = new File(dir, "ScreenShot_" + mShotCount.incrementAndGet() + ".jpg");
        if (quality < 0 || quality > 100) {
            post(1, () -> takePhotoError("JPEG quality out of 0..100: " + quality));
            return;
        }
        transfer(quality, file, file.getPath());
    }

    /** Takes the picture now and sends it in four parts, then the file is written and reported. */
    private void transfer(int quality, final File file, final String path) {
        final Lamp lamp = mState == TCP ? mLamp : null;
        if (lamp == null) {
            final int state = mState;
            post(1, () -> takePhotoError("no Wi-Fi link to the lamp (state " + state + ")"));
            return;
        }
        final byte[] jpeg;
        try {
            jpeg = lamp.takePicture(quality);
        } catch (IOException e) {
            post(1, () -> takePhotoError(e.getMessage()));
            return;
        }
        for (int i = 0; i <= 4; i++) {
            final int progress = i * 25;
            post(i + 1, () -> {
                TakePhotoListener l = mTakePhotoListener;
                if (l != null) {
                    l.onTakePhotoProgress(progress);
                }
            });
        }
        post(6, () -> {
            try {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(jpeg);
                }
            } catch (IOException e) {
                takePhotoError("cannot write " + path + ": " + e.getMessage());
                return;
            }
            TakePhotoListener l = mTakePhotoListener;
            if (l != null) {
                l.onTakePhotoFileOK(path);
            }
        });
    }

    private void takePhotoError(String message) {
        TakePhotoListener l = mTakePhotoListener;
        if (l != null) {
            l.onTakePhotoError(message);
        }
    }

    // ---- Wi-Fi ----

    /**
     * Hands the lamp a network and its password; true once sent (Bluetooth session ready). The lamp
     * joins it when it has Wi-Fi, the network is in its reach and the password fits: state 9 and
     * notifyNetworkStatus(mode, 2, ip). Otherwise it is on no network and stays at (or falls to) 8.
     */
    public boolean setWlan(final String ssid, final String password) {
        final Lamp lamp = readyLamp();
        if (lamp == null) {
            return false;
        }
        post(1, () -> {
            lamp.wlanSsid = ssid;
            lamp.wlanPassword = password;
            lamp.joined = lamp.canJoin(ssid, password) ? ssid : null;
            if (lamp.joined != null) {
                setState(TCP);
                for (GetNetworkInfoListener l : mNetworkListeners) {
                    l.notifyNetworkStatus(WLAN_MODE_STATION, WLAN_ON_LAN, LAMP_IP);
                }
            } else if (mState == TCP) {
                setState(READY);
            }
        });
        return true;
    }

    /**
     * Answered by notifyNetworkParam("ssid,password" last handed to the lamp, "" when it holds
     * none); true once sent.
     */
    public boolean getWlanParam() {
        final Lamp lamp = readyLamp();
        if (lamp == null) {
            return false;
        }
        post(1, () -> {
            String param = lamp.wlanSsid == null ? ""
                    : lamp.wlanSsid + "," + (lamp.wlanPassword == null ? "" : lamp.wlanPassword);
            for (GetNetworkInfoListener l : mNetworkListeners) {
                l.notifyNetworkParam(param);
            }
        });
        return true;
    }

    /** Answered by notifyNetworkStatus(mode, 2, ip) on a network, else (mode, 0, ""); true once sent. */
    public boolean getWlanStatus() {
        final Lamp lamp = readyLamp();
        if (lamp == null) {
            return false;
        }
        post(1, () -> {
            boolean on = lamp.joined != null;
            for (GetNetworkInfoListener l : mNetworkListeners) {
                l.notifyNetworkStatus(WLAN_MODE_STATION, on ? WLAN_ON_LAN : WLAN_OFF, on ? LAMP_IP : "");
            }
        });
        return true;
    }

    /** Asks for the lamp's scan list, answered by an SSIDEvent (cmd 0, scanState 1); true once sent. */
    public boolean getSSIDList() {
        final Lamp lamp = readyLamp();
        if (lamp == null) {
            return false;
        }
        post(1, () -> {
            SSIDEvent event = new SSIDEvent(0x00, 1, lamp.scanJson());
            for (SSIDEventListener l : mSSIDEventListeners) {
                l.receiveNewSSIDEvent(event);
            }
        });
        return true;
    }

    // ---- settings ----

    /** Answered by getUIParamValue(type, value) when the lamp is ready and holds that setting. */
    public void getUIParam(final byte type) {
        final Lamp lamp = readyLamp();
        if (lamp == null || !lamp.settings.containsKey((int) type)) {
            return;
        }
        post(1, () -> {
            int value = lamp.settings.get((int) type);
            for (UIParamListener l : mUIParamListeners) {
                l.getUIParamValue(type, value);
            }
        });
    }

    /** The lamp stores a setting it holds and answers setUIParamValue(type, true); else false. */
    public void setUIParam(final byte type, final int value) {
        final Lamp lamp = readyLamp();
        post(1, () -> {
            boolean ok = lamp != null && lamp.settings.containsKey((int) type);
            if (ok) {
                lamp.settings.put((int) type, value);
            }
            for (UIParamListener l : mUIParamListeners) {
                l.setUIParamValue(type, ok);
            }
        });
    }

    // ---- listeners: several of a type at once; removing one never added is harmless ----

    public void registerConnectListener(ConnectListener l) {
        mConnectListeners.add(l);
    }

    public void unRegisterConnectListener(ConnectListener l) {
        mConnectListeners.remove(l);
    }

    public void registerNetworkListener(GetNetworkInfoListener l) {
        mNetworkListeners.add(l);
    }

    public void unRegisterNetworkListener(GetNetworkInfoListener l) {
        mNetworkListeners.remove(l);
    }

    public void registerNewPhotoListener(NewPhotoListener l) {
        mNewPhotoListeners.add(l);
    }

    public void unRegisterNewPhotoListener(NewPhotoListener l) {
        mNewPhotoListeners.remove(l);
    }

    public void registerNewWordListener(NewWordListener l) {
        mNewWordListeners.add(l);
    }

    public void unRegisterNewWordListener(NewWordListener l) {
        mNewWordListeners.remove(l);
    }

    public void registerSSIDEventListener(SSIDEventListener l) {
        mSSIDEventListeners.add(l);
    }

    public void unRegisterSSIDEventListener(SSIDEventListener l) {
        mSSIDEventListeners.remove(l);
    }

    public void registerUIParamListener(UIParamListener l) {
        mUIParamListeners.add(l);
    }

    public void unRegisterUIParamListener(UIParamListener l) {
        mUIParamListeners.remove(l);
    }

    /** The last one registered gets the results of photos and screenshots. */
    public void registerTakePhotoListener(TakePhotoListener l) {
        mTakePhotoListener = l;
    }

    /** Lets go of l when it is still the one registered: a later one stays. */
    public void unRegisterTakePhotoListener(TakePhotoListener l) {
        if (mTakePhotoListener == l) {
            mTakePhotoListener = null;
        }
    }
}
