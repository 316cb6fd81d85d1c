package com.zenvetia.yiida.app.ui.activity.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zenvetia.engine.Settings;
import com.zenvetia.ocr.JNIOCRSDK;
import com.zenvetia.yiida.app.AppTestCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the main screen's tests: starts activities and closes them after each test. */
abstract class MainTestCase extends AppTestCase {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** Forgets what an earlier test's engine Init loaded: only this test's Init can answer. */
    @Before
    public void forgetEngine() {
        JNIOCRSDK.Init("/no such folder/".getBytes());
    }

    /** Destroys every activity built here (MainActivity's poller ends and the lamp is let go). */
    @After
    public void closeActivities() {
        Collections.reverse(controllers);
        for (ActivityController<?> c : controllers) {
            c.close();
        }
    }

    <T extends Activity> ActivityController<T> build(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        controllers.add(c);
        return c;
    }

    /** Starts MainActivity and waits until its data copy has ended in the engine's Init. */
    MainActivity startMain() throws InterruptedException {
        MainActivity main = build(MainActivity.class, null).setup().get();
        waitFor(MainTestCase::engineReady, 30000);
        return main;
    }

    /** The engine knows an irregular form from each part of dict_eng (went, slept): Init ran. */
    static boolean engineReady() {
        return "go".equals(baseForm("went")) && "sleep".equals(baseForm("slept"));
    }

    private static String baseForm(String word) {
        short[] in = new short[word.length() + 1];
        for (int i = 0; i < word.length(); i++) {
            in[i] = (short) word.charAt(i);
        }
        short[] out = new short[64];
        if (JNIOCRSDK.isStringInDict(5, in, out) != 1) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; out[i] != 0; i++) {
            sb.append((char) out[i]);
        }
        return sb.toString();
    }

    /** The lamp a former run saved: the next start reconnects to it. */
    void saveLamp(String address, String name) {
        Settings.setDeviceAddress(app, address);
        Settings.setDeviceName(app, name);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(10);
    }

    /** The texts of the latest dialog while it shows, else none. */
    static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? visibleTexts(d.getWindow().getDecorView()) : Collections.emptyList();
    }
}
