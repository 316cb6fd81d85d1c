package com.zenvetia.yiida.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.lbm.Lamp;

import com.zenvetia.util.Global;
import com.zenvetia.yiida.app.ui.activity.main.MainActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part for the app's tests: a phone with the app's permissions granted and free space,
 * a fresh lamp stand-in, and helpers that let the main looper and background work run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    public static final String LAMP_ADDRESS = "C8:47:8C:00:12:34";
    public static final String LAMP_NAME = "YIIDA-A1";

    protected Application app;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        prepareHost(app);
    }

    /**
     * Runs what is due on the main looper, such as ButterKnife's re-enabling of clicks: its flag
     * is static, and a re-enable left behind would block the clicks of the tests after this one.
     */
    @After
    public void settleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Also used by the start launcher. */
    public static void prepareHost(Application app) {
        Lamp.reset();
        // The app keeps these lists in statics, which outlive one test in the same sandbox.
        Global.WiFiSettings.clear();
        Global.WiFiAPSettings.clear();
        // FileProvider keeps the folders it serves in a static cache, but each test gets new ones.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 4 KB blocks: about 2 GB free in the data partition.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000000, 500000, 500000);
    }

    /** The lamp as it leaves the factory: English, Chinese and Spanish, lamp panel, Wi-Fi. */
    public static Lamp newLamp() {
        return new Lamp(LAMP_ADDRESS).type("B1").info(86, 7).version(1, 12)
                .pipelines(0, 1, 2).supportLamp(true).supportWiFi(true);
    }

    /**
     * Starts MainActivity as the launcher does and waits until its engine data is in place: the
     * copy's progress dialog closes in onPostExecute, which then runs JNIOCRSDK.Init.
     */
    protected ActivityController<MainActivity> startMainActivity() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        File enja = new File(app.getApplicationInfo().dataDir, "enja.db");
        waitFor(() -> enja.exists() && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof ProgressDialog && d.isShowing()), 30000);
        return main;
    }

    /** Runs the main looper for ms of simulated time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the main looper and real background threads run until done holds, or fails. */
    public static void waitFor(BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(50);
            Thread.sleep(10);
        }
    }

    /** The texts of the visible TextViews under v, in layout order. */
    public static List<String> visibleTexts(View v) {
        List<String> texts = new ArrayList<>();
        collect(v, texts);
        return texts;
    }

    private static void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            texts.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
