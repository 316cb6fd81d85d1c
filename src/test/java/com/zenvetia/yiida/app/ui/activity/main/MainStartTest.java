/*
 * Robolectric tests of MainActivity's start and its Back handling. A start copies data files into
 * the app's data directory, readies the engine and loads stored Wi-Fi and access-point settings
 * into Global. The tests also check the quit window for two Back presses and the cases where the
 * start does nothing or finishes: no free space, not being the task root, and refused permissions.
 * The tests use MainTestCase helpers for building the screen and checking the engine.
 */
package com.zenvetia.yiida.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;

import cn.lbm.YM;

import com.zenvetia.engine.Settings;
import com.zenvetia.util.Global;
import com.zenvetia.util.WiFiSetting;
import com.zenvetia.yiida.app.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The start, Back twice to quit, and the rules of the start. */
public class MainStartTest extends MainTestCase {

    @Test
    public void startCopiesDataRunsEngineLoadsWifiSettingsAndShowsNotConnected() throws Exception {
        // Settings are stored before the start, so the test can see that the start loads them into
        // Global.
        Settings.setWifiSettings(app, new LinkedHashSet<>(Arrays.asList(new WiFiSetting("Home", "pw-home"))));
        Settings.SetWifiAPSettings(app, new LinkedHashSet<>(Arrays.asList(new WiFiSetting("PhoneAP", "pw-ap"))));
        assertFalse(engineReady());

        MainActivity main = startMain();

        File data = new File(app.getApplicationInfo().dataDir);
        // Each of the five data files must exist as a regular file after the start.
        for (String name : new String[]{"dict_eng.dat", "enja.db", "kocr", "cocr_trad", "tab_ks.dat"}) {
            assertTrue(name, new File(data, name).isFile());
        }
        assertEquals(Arrays.asList("Home"), ssids(Global.WiFiSettings));
        assertEquals(Arrays.asList("PhoneAP"), ssids(Global.WiFiAPSettings));
        // The access-point password travels with its SSID.
        assertEquals("pw-ap", Global.WiFiAPSettings.iterator().next().PASS);
        assertEquals("Not connected", text(main, R.id.tv_device_connect_status_bluetooth));
        assertEquals("Not connected", text(main, R.id.tv_device_connect_status_tcp));
        assertTrue(dialogTexts().isEmpty());
        assertFalse(main.isFinishing());

        // The next start finds the data in place: no copy (nor room for one), the engine starts at once.
        closeActivities();
        forgetEngine();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        build(MainActivity.class, null).setup();
        assertTrue(engineReady());
    }

    @Test
    public void backTwiceDisconnectsTheLampAndQuits() throws Exception {
        newLamp().putInReach();
        saveLamp(LAMP_ADDRESS, LAMP_NAME);
        MainActivity main = startMain();
        idle(500);
        // A saved lamp that is in reach reaches connect state 8 within half a second of the start.
        assertEquals(8, YM.getManager().getConnectState());

        back(main);
        assertEquals("Press Back again to quit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second Back 3000 ms after the first still falls within the quit window.
        idle(3000);
        back(main);
        assertTrue(main.isFinishing());
        // Quitting also takes the connection to state 1.
        assertEquals(1, YM.getManager().getConnectState());
    }

    @Test
    public void backAfterTheQuitWindowOnlyWarnsAgain() throws Exception {
        MainActivity main = startMain();
        back(main);
        // Taken with the test above, the window is at least 3000 ms and shorter than 3600 ms, so
        // this Back only warns again. The Back 1000 ms later then quits.
        idle(3600);
        back(main);
        assertFalse(main.isFinishing());
        idle(1000);
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void noRoomInTheDataPartitionCopiesNothing() throws Exception {
        // 0 free of 1000 blocks leaves no room for the copy.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0);
        build(MainActivity.class, null).setup();
        // The copy's progress dialog, dismissed when the copy task has ended.
        Dialog copying = ShadowDialog.getLatestDialog();
        // Waits up to 30 s for the copy's progress dialog to close. This waits out the copy task
        // before the files and engine are checked.
        waitFor(() -> copying != null && !copying.isShowing(), 30000);
        assertFalse(new File(app.getApplicationInfo().dataDir, "enja.db").exists());
        assertFalse(engineReady());
    }

    @Test
    public void notTaskRootFinishesWithoutAskingForPermissions() throws Exception {
        // A denied permission would lead a task-root start to ask for it.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH);
        ActivityController<MainActivity> c = build(MainActivity.class, null);
        shadowOf(c.get()).setIsTaskRoot(false);
        // Only create runs, and the screen finishes within it because it is not the task root.
        c.create();
        assertTrue(c.get().isFinishing());
        // Waits for the background copy to end, so it does not run on into the next test.
        waitFor(MainTestCase::engineReady, 30000); // the data copy it started has ended
        // No activity was started, so no permission bridge was opened.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionsFinish() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain();
        // AndPermission asks through its bridge screen; the user refuses there.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null, 5000);
        Intent ask = shadowOf(app).getNextStartedActivity();
        // The bridge is built from the started intent's class name and receives that intent.
        Activity bridge = build(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask)
                .create().get();
        PermissionsRequest request = shadowOf(bridge).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(main.isFinishing());
        // Every requested permission is refused, not just location, and the main screen then
        // finishes.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);
        waitFor(main::isFinishing, 5000);
    }

    private static void back(Activity a) {
        // Only a key-down is sent, which is enough to reach the screen's Back handling. The short
        // idle runs what it posts, such as the toast.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(10);
    }

    /**
     * Keeps the iteration order of the settings, which is insertion order for the LinkedHashSet
     * stored above.
     */
    private static List<String> ssids(Iterable<WiFiSetting> settings) {
        List<String> ssids = new ArrayList<>();
        for (WiFiSetting s : settings) {
            ssids.add(s.SSID);
        }
        return ssids;
    }
}
