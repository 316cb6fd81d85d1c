// Stand-in for the lamp's SDK (cn.lbm), which is not available here: a device is not rebuilt.
// Not part of that SDK: this is the physical lamp's own side, which the stand-in YM talks to and
// which a test or a run drives the way the lamp would act: it is put in reach under an address,
// with what it is (type, info, version, pipelines, lamp, Wi-Fi), the networks it can join and its
// camera picture; its photo button is pressed, it reads words and phrases, it scans for networks,
// it goes silent (takes requests, answers none).
// Its settings, the network it joined and its pipeline live here and outlast a disconnect.
// Everything here runs on the main thread, like the app's requests.
package cn.lbm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.lbm.entity.action.SSIDEvent;
import cn.lbm.entity.info.WifiScanEntity;
import cn.lbm.observer.NewPhotoListener;
import cn.lbm.observer.NewWordListener;
import cn.lbm.observer.SSIDEventListener;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Lamp {
    /** Time one message takes over the link: each answer comes this long after its request. */
    public static final long LINK_DELAY_MS = 50;
    /** JPEG quality of a photo when the camera picture is not a JPEG already. */
    private static final int CAMERA_QUALITY = 95;

    private static final Map<String, Lamp> IN_REACH = new ConcurrentHashMap<>();

    private final String address;
    String type = "";
    int countryCode;
    int brandCode;
    int programLoc;
    int firmwareVersion;
    final List<Integer> pipelines = new ArrayList<>();
    boolean supportLamp;
    boolean supportWiFi;
    private final List<WifiScanEntity> networks = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    String picture;
    /** UI params by type: 0 volume, 1 sleep minutes, 2 play mode, 16 brightness, 17 colour level. */
    final Map<Integer, Integer> settings = new HashMap<>();
    /** The network and password last handed to the lamp, and the network it is on (or null). */
    String wlanSsid;
    String wlanPassword;
    String joined;
    int pipeline;
    boolean pipelineLock;
    volatile boolean silent;

    /** A lamp with this Bluetooth address, its settings as it leaves the factory. */
    public Lamp(String address) {
        this.address = address.toUpperCase(Locale.ROOT);
        settings.put(0, 4);
        settings.put(1, 10);
        settings.put(2, 0);
        settings.put(16, 1);
        settings.put(17, 1);
    }

    // ---- what the lamp is (set before it is put in reach) ----

    public Lamp type(String type) {
        this.type = type;
        return this;
    }

    public Lamp info(int countryCode, int brandCode) {
        this.countryCode = countryCode;
        this.brandCode = brandCode;
        return this;
    }

    public Lamp version(int programLoc, int firmwareVersion) {
        this.programLoc = programLoc;
        this.firmwareVersion = firmwareVersion;
        return this;
    }

    /** The recognition pipelines it has; it starts in the first. */
    public Lamp pipelines(int... codes) {
        pipelines.clear();
        for (int code : codes) {
            pipelines.add(code);
        }
        pipeline = codes.length > 0 ? codes[0] : 0;
        return this;
    }

    public Lamp supportLamp(boolean supportLamp) {
        this.supportLamp = supportLamp;
        return this;
    }

    /** Without Wi-Fi the lamp joins no network. */
    public Lamp supportWiFi(boolean supportWiFi) {
        this.supportWiFi = supportWiFi;
        return this;
    }

    /** A network in the lamp's reach, with its password ("" or null: open) and signal in dBm. */
    public Lamp network(String ssid, String password, int rssi) {
        WifiScanEntity entity = new WifiScanEntity();
        entity.ssid = ssid;
        entity.rssi = rssi;
        entity.secu = password == null || password.isEmpty() ? 0 : 1;
        networks.add(entity);
        passwords.put(ssid, password == null ? "" : password);
        return this;
    }

    /** What its camera sees now: an image file (JPEG, PNG...). */
    public Lamp picture(String imagePath) {
        this.picture = imagePath;
        return this;
    }

    /** A setting it holds (UI param type and value). */
    public Lamp setting(int type, int value) {
        settings.put(type, value);
        return this;
    }

    /** Silent: it takes requests but nothing it sends reaches the app, until it speaks again. */
    public Lamp silent(boolean silent) {
        this.silent = silent;
        return this;
    }

    /** From now on a connect to its address reaches it. */
    public Lamp putInReach() {
        IN_REACH.put(address, this);
        return this;
    }

    /** Forgets every lamp in reach and puts the SDK back to how the app finds it at start. */
    public static void reset() {
        IN_REACH.clear();
        YM.getManager().reset();
    }

    static Lamp inReach(String address) {
        return address == null ? null : IN_REACH.get(address.toUpperCase(Locale.ROOT));
    }

    // ---- what the lamp does; each reaches the app only over a ready session with this lamp ----

    /** Its photo button: notifyNewPhoto to the new-photo listeners. False when not linked. */
    public boolean pressPhotoButton() {
        return send(() -> {
            for (NewPhotoListener l : YM.getManager().mNewPhotoListeners) {
                l.notifyNewPhoto();
            }
        });
    }

    /** It read a word in its current pipeline: notifyNewWord(pipeline, word). */
    public boolean readWord(final String word) {
        final int type = pipeline;
        return send(() -> {
            for (NewWordListener l : YM.getManager().mNewWordListeners) {
                l.notifyNewWord(type, word);
            }
        });
    }

    /** It read a phrase in its current pipeline: notifyWordMulti(pipeline, text). */
    public boolean readPhrase(final String text) {
        final int type = pipeline;
        return send(() -> {
            for (NewWordListener l : YM.getManager().mNewWordListeners) {
                l.notifyWordMulti(type, text);
            }
        });
    }

    /** It scans for networks: SSIDEvent(cmd 0, scanState 0); the list comes on getSSIDList. */
    public boolean scanWifi() {
        return send(() -> {
            SSIDEvent event = new SSIDEvent(0x00, 0, "[]");
            for (SSIDEventListener l : YM.getManager().mSSIDEventListeners) {
                l.receiveNewSSIDEvent(event);
            }
        });
    }

    private boolean send(Runnable message) {
        YM ym = YM.getManager();
        if (ym.readyLamp() != this) {
            return false;
        }
        ym.post(1, message);
        return true;
    }

    // ---- what a test reads back ----

    /** A setting's value, null when it holds none of that type. */
    public Integer getSetting(int type) {
        return settings.get(type);
    }

    /** The network it is on, null when none. */
    public String getJoinedNetwork() {
        return joined;
    }

    public int getPipeline() {
        return pipeline;
    }

    // ---- used by YM ----

    boolean canJoin(String ssid, String password) {
        String wanted = passwords.get(ssid);
        return supportWiFi && wanted != null
                && (wanted.isEmpty() || wanted.equals(password == null ? "" : password));
    }

    String scanJson() {
        return JSON.toJSONString(networks);
    }

    /**
     * The camera's picture as a JPEG: quality -1 for a photo (a JPEG picture as it is), else
     * encoded at that quality.
     */
    byte[] takePicture(int quality) throws IOException {
        if (picture == null) {
            throw new IOException("the lamp's camera has no picture");
        }
        byte[] data = Files.readAllBytes(Paths.get(picture));
        boolean isJpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
        if (quality < 0 && isJpeg) {
            return data;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IOException("the lamp's camera picture is no image: " + picture);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 0 ? CAMERA_QUALITY : quality, out);
        return out.toByteArray();
    }
}
