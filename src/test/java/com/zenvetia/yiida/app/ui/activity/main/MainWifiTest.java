package com.zenvetia.yiida.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.engine.Settings;
import com.zenvetia.util.Global;
import com.zenvetia.util.WiFiSetting;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.func.FuncTakePhotoActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The photo tap puts the lamp on the phone's Wi-Fi, then opens the photo screen. */
public class MainWifiTest extends MainTestCase {
    /**
     * Text of the dialog that reports a failed join; the wrong-password test checks it is absent
     * at 29 s and present by 30.5 s.
     */
    private static final String FAILED = "The lamp could not join the Wi-Fi network";

    private Lamp lamp;

    /**
     * The lamp can join Home only with secret-1 (Lamp.canJoin), and saving it makes startMain
     * reconnect to it; the phone's connection names Home, which the password dialog then shows.
     */
    @Before
    public void lampAndPhoneOnWifi() {
        lamp = newLamp().network("Home", "secret-1", -50).putInReach();
        saveLamp(LAMP_ADDRESS, LAMP_NAME);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home"); // the platform reports it quoted: "\"Home\""
        shadowOf(info).setBSSID("aa:bb:cc:dd:ee:ff");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    @Test
    public void photoTapAsksForThePasswordPutsTheLampOnWifiAndOpensThePhotoScreen() throws Exception {
        MainActivity main = connectedMain();
        click(main, R.id.ll_take_photo_for_ocr);
        givePassword("secret-1");

        // The lamp joined one 50 ms link step after OK, which moved the state to 9, shown as
        // Connected in the TCP status.
        assertEquals("Home", lamp.getJoinedNetwork());
        assertEquals("Connected", text(main, R.id.tv_device_connect_status_tcp));
        assertPhotoScreenOpened(main);
        assertTrue(dialogTexts().isEmpty());
        // The network given in the dialog is stored as the first saved Wi-Fi setting, with its
        // password.
        WiFiSetting saved = Settings.getWifiSettings(app)[0];
        assertEquals(Arrays.asList("Home", "secret-1"), Arrays.asList(saved.SSID, saved.PASS));
    }

    @Test
    public void savedPasswordIsUsedWithoutAskingAndOnWifiTheTapOpensThePhotoScreenAtOnce() throws Exception {
        // With Home's password already saved, the tap shows the joining dialog instead of asking.
        Settings.setWifiSettings(app, new LinkedHashSet<>(Arrays.asList(new WiFiSetting("Home", "secret-1"))));
        MainActivity main = connectedMain();
        click(main, R.id.ll_take_photo_for_ocr);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("The lamp is joining the Wi-Fi network…"));
        idle(200);
        assertEquals("Home", lamp.getJoinedNetwork());
        assertPhotoScreenOpened(main);
        assertTrue(dialogTexts().isEmpty());

        // A second tap must start the photo screen again: assertPhotoScreenOpened needs a start of
        // its own.
        click(main, R.id.ll_take_photo_for_ocr);
        assertPhotoScreenOpened(main);
    }

    @Test
    public void wrongPasswordEndsInTheFailureDialogAfter30sAndRetryAsksAgain() throws Exception {
        MainActivity main = connectedMain();
        click(main, R.id.ll_take_photo_for_ocr);
        // A wrong password leaves the lamp on no network, so the state stays 8 and nothing reports
        // success before the app's own timeout.
        givePassword("wrong");
        assertNull(lamp.getJoinedNetwork());
        idle(29000);
        assertFalse(dialogTexts().contains(FAILED));
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(FAILED));
        assertEquals("Not connected", text(main, R.id.tv_device_connect_status_tcp));

        // The failure dialog's negative button retries: it opens the password dialog again, which
        // givePassword checks.
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        failed.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        givePassword("secret-1");
        assertEquals("Home", lamp.getJoinedNetwork());
        assertPhotoScreenOpened(main);
    }

    @Test
    public void savedOpenNetworkIsReadBackInBothLists() {
        // An open network is saved with an empty password; the LinkedHashSet keeps the order, so
        // Cafe reads back second in both lists.
        Set<WiFiSetting> saved = new LinkedHashSet<>(Arrays.asList(new WiFiSetting("Home", "secret-1"), new WiFiSetting("Cafe", "")));
        Settings.setWifiSettings(app, saved);
        Settings.SetWifiAPSettings(app, saved);
        for (WiFiSetting[] read : Arrays.asList(Settings.getWifiSettings(app), Settings.getWifiAPSettings(app))) {
            assertEquals(2, read.length);
            assertEquals(Arrays.asList("Cafe", ""), Arrays.asList(read[1].SSID, read[1].PASS));
        }
    }

    @Test
    public void removeTakesOutThatSettingInBothLists() {
        // old and now share the SSID Home but differ in password; remove(now) returning true while
        // old stays needs both in the set, and a null SSID must be removable too.
        for (Set<WiFiSetting> list : Arrays.asList(Global.WiFiSettings, Global.WiFiAPSettings)) {
            WiFiSetting old = new WiFiSetting("Home", "old");
            WiFiSetting now = new WiFiSetting("Home", "new");
            WiFiSetting noName = new WiFiSetting(null, "pw");
            list.addAll(Arrays.asList(old, now, noName));
            assertTrue(list.remove(now));
            assertTrue(list.remove(noName));
            assertEquals(Arrays.asList(old), new ArrayList<>(list));
        }
    }

    /** MainActivity with the saved lamp reconnected over Bluetooth, the lamp not on Wi-Fi. */
    private MainActivity connectedMain() throws InterruptedException {
        MainActivity main = startMain();
        idle(500);
        // State 8 is YM's ready Bluetooth session; the lamp joined no network, so the reconnect's
        // last step does not move on to 9.
        assertEquals(8, YM.getManager().getConnectState());
        assertEquals("Not connected", text(main, R.id.tv_device_connect_status_tcp));
        // The photo tap acts on the connect state the main screen's poller read: it reads it as
        // soon as it starts (on state 8), then every 2 s of real time.
        Thread.sleep(500);
        idle(10);
        return main;
    }

    /** In the password dialog the tap opened: the password, then OK. */
    private static void givePassword(String password) {
        // The latest dialog must be the password dialog the tap opened, naming the phone's
        // network.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(visibleTexts(ask.getWindow().getDecorView()).contains("Home"));
        ((EditText) ask.findViewById(R.id.et_device_pwd)).setText(password);
        ask.findViewById(R.id.btn_confirm).performClick();
        // OK closes the dialog at once; idle(200) then covers setWlan's 50 ms answer.
        assertFalse(ask.isShowing());
        idle(200);
    }

    private static void assertPhotoScreenOpened(MainActivity main) {
        // getNextStartedActivity takes the next start off the shadow's queue, so each call checks
        // a different start.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FuncTakePhotoActivity.class.getName(), started.getComponent().getClassName());
    }
}
