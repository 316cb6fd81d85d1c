/*
 * Tests FuncWiFiScanActivity against a shadow WifiManager and the lamp model. setUpPhoneAndLamp
 * puts the phone on Office and links a lamp that knows Home. openAndScan builds the screen and
 * answers its scan with a fixed result list through the SCAN_RESULTS_AVAILABLE broadcast, and
 * choose taps a row and confirms the password dialog. Long idle calls move the looper's clock past
 * the screen's time limits, so a test can see the progress dialog just before a limit and the
 * outcome just after it. showingOn narrows Robolectric's list of shown dialogs to those still
 * showing over one activity.
 */
package com.zenvetia.yiida.app.lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.func.FuncWiFiScanActivity;
import com.zenvetia.yiida.app.ui.activity.main.ConnectActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

/** The Wi-Fi scan screen lists the phone's networks and puts the lamp on the one chosen. */
public class WifiScanTest extends AppTestCase {

    private static ScanResult result(String ssid, int level, String capabilities) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        // The BSSID is built from the level, so -45 gives 02:00:00:00:00:45; results in one list
        // need different levels to get different BSSIDs.
        r.BSSID = "02:00:00:00:00:" + Math.abs(level);
        r.level = level;
        r.capabilities = capabilities;
        return r;
    }

    /** The phone is on Office; a lamp that can join Home is connected over Bluetooth. */
    private Lamp setUpPhoneAndLamp() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // ShadowWifiInfo supplies a WifiInfo whose SSID the shadow can set; Office then counts as
        // the phone's own network and heads the list.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(wifi).setConnectionInfo(info);
        // The lamp knows only Home, with secret1, at -45; any other password fails the join, as
        // aWrongPasswordFailsAfterTheWaitWindow shows.
        Lamp lamp = newLamp().network("Home", "secret1", -45).putInReach();
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        idle(200);
        return lamp;
    }

    /** Opens the screen and answers the phone's scan. */
    private FuncWiFiScanActivity openAndScan() {
        FuncWiFiScanActivity a = Robolectric.buildActivity(FuncWiFiScanActivity.class).setup().get();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The results are set after setup, so the screen gets them only when the broadcast below
        // arrives. Cafe and CAFE differ only in case, and one SSID is empty.
        shadowOf(wifi).setScanResults(Arrays.asList(
                result("Cafe", -30, "[WPA2-PSK-CCMP][ESS]"),
                result("Office", -70, "[WPA2-PSK-CCMP][ESS]"),
                result("", -20, "[ESS]"),
                result("CAFE", -50, "[ESS]"),
                result("Home", -45, "[RSN-PSK-CCMP][ESS]")));
        // The broadcast reaches receivers registered on the app; idle(10) lets the screen build
        // its list from the results.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(10);
        return a;
    }

    private static List<String> rows(ListView lv) {
        List<String> ssids = new ArrayList<>();
        // Only children laid out in the ListView are read, so every row counts only while the
        // whole list fits on screen.
        for (int i = 0; i < lv.getChildCount(); i++) {
            ssids.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_ssid)).getText().toString());
        }
        return ssids;
    }

    /** Taps the row of ssid and confirms the password dialog with password. */
    private static void choose(ListView lv, String ssid, String password) {
        // indexOf gives -1 for an SSID not listed, and getChildAt(-1) returns null, so the click
        // then fails with a NullPointerException.
        lv.getChildAt(rows(lv).indexOf(ssid)).performClick();
        // The latest dialog is taken to be the password dialog the tap opened, and its SSID field
        // must match the row.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(ssid, ((TextView) d.findViewById(R.id.tv_ssid)).getText().toString());
        ((TextView) d.findViewById(R.id.et_device_pwd)).setText(password);
        d.findViewById(R.id.btn_confirm).performClick();
        // Confirming must close the dialog at once, before any idle.
        assertTrue(!d.isShowing());
    }

    /** The dialogs showing over activity. */
    private static List<Dialog> showingOn(Activity activity) {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context may wrap the activity in ContextWrappers such as a theme wrapper,
            // so the loop unwraps until it reaches the activity or something that is not a
            // wrapper.
            while (c instanceof ContextWrapper && c != activity) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // Dialogs already dismissed are left out, so the result counts only what is on screen.
            if (c == activity && d.isShowing()) {
                showing.add(d);
            }
        }
        return showing;
    }

    private static String message(Dialog d) {
        // android.R.id.message is the message view of alert dialogs, so d must be an alert with a
        // message.
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void listsThePhonesNetworksAndPutsTheLampOnTheChosenOne() {
        Lamp lamp = setUpPhoneAndLamp();
        FuncWiFiScanActivity a = openAndScan();
        ListView lv = a.findViewById(R.id.lv_wifi_scan);
        // Expected order traced: Office (-70) leads as the phone's network, then Cafe (-30) before
        // Home (-45). The empty SSID (-20) is skipped, and CAFE (-50) is merged into Cafe.
        assertEquals(View.VISIBLE, lv.getVisibility());
        // Merged by SSID (first seen kept), empty SSIDs skipped, strongest first, the phone's own on top.
        assertEquals(Arrays.asList("Office", "Cafe", "Home"), rows(lv));

        choose(lv, "Home", "secret1");
        // Runs the looper long enough for the join, the state change and the status reply to reach
        // the screen.
        idle(2500);
        assertEquals("Home", lamp.getJoinedNetwork());
        assertEquals(9, YM.getManager().getConnectState());
        // The status line shows the address the lamp model reports after joining, here 127.0.0.1.
        assertEquals("Connected, IP 127.0.0.1",
                ((TextView) a.findViewById(R.id.tv_device_status)).getText().toString());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.funcWiFiScan_connected), message(done));
        // Confirming the success alert finishes the screen.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aJoinMadeOnThisScreenLeavesNoDialogOnTheLampScreenBehindIt() {
        setUpPhoneAndLamp();
        Intent intent = new Intent(app, ConnectActivity.class)
                .putExtra("address", LAMP_ADDRESS).putExtra("name", LAMP_NAME);
        ActivityController<ConnectActivity> lampScreen = Robolectric.buildActivity(ConnectActivity.class, intent).setup();
        lampScreen.get().findViewById(R.id.ll_function_wifi_scan).performClick();
        assertEquals(FuncWiFiScanActivity.class.getName(),
                shadowOf(lampScreen.get()).getNextStartedActivity().getComponent().getClassName());
        // Paused and stopped as if covered by the Wi-Fi screen it started; that screen is then
        // built separately, not from the recorded intent.
        lampScreen.pause().stop();

        FuncWiFiScanActivity a = openAndScan();
        choose(a.findViewById(R.id.lv_wifi_scan), "Home", "secret1");
        idle(2500);
        List<Dialog> onWifiScreen = showingOn(a);
        // Exactly one dialog remains on the Wi-Fi screen, and it must be the androidx success
        // alert cast below.
        assertEquals(1, onWifiScreen.size());
        ((AlertDialog) onWifiScreen.get(0)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());

        // Back in front, the lamp screen must show none of the join's dialogs, although it hears
        // the same manager.
        lampScreen.restart().resume();
        idle(10);
        assertEquals(0, showingOn(lampScreen.get()).size());
        // In front again, the lamp screen hears the lamp.
        assertTrue(YM.getManager().setWlan("Home", "secret1"));
        idle(200);
        assertEquals(1, showingOn(lampScreen.get()).size());
    }

    @Test
    public void theLampsOwnScanListsTheNetworksOnlyItSees() {
        // network returns the lamp, so the calls chain: besides Home it now knows Attic at -80,
        // Office at -60 and Garden at -50.
        Lamp lamp = setUpPhoneAndLamp().network("Attic", "", -80).network("Office", "pw", -60)
                .network("Garden", "pw2", -50);
        FuncWiFiScanActivity a = openAndScan();
        // scanWifi has the lamp send its own list. After 2.1 s that list has replaced the phone's:
        // Office first as the phone's network, then Home -45, Garden -50 and Attic -80. Cafe, seen
        // only by the phone, is gone.
        assertTrue(lamp.scanWifi());
        idle(2100);
        // The lamp's list takes the phone's place: the phone's network on top, then strongest first.
        assertEquals(Arrays.asList("Office", "Home", "Garden", "Attic"), rows(a.findViewById(R.id.lv_wifi_scan)));
    }

    @Test
    public void aWrongPasswordFailsAfterTheWaitWindow() {
        Lamp lamp = setUpPhoneAndLamp();
        FuncWiFiScanActivity a = openAndScan();
        choose(a.findViewById(R.id.lv_wifi_scan), "Home", "wrong");
        // At 28 s the wait is still running, so the progress dialog must still show.
        idle(28000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Three more seconds pass the 30 s window, so the failure message has replaced the
        // progress dialog and nothing was joined.
        idle(3000);
        assertNull(lamp.getJoinedNetwork());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.FuncWiFiScanActivity_Device_Connect_Wifi_Failed), message(d));
        // A failed join does not finish the screen.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void aScanThatNobodyAnswersEndsInTheScanError() {
        setUpPhoneAndLamp();
        FuncWiFiScanActivity a = Robolectric.buildActivity(FuncWiFiScanActivity.class).setup().get();
        // No scan results are ever broadcast. At 9 s nothing has been shown, and by 10.1 s the
        // scan error is up, so the screen's limit lies between the two.
        idle(9000);
        assertNull(ShadowDialog.getLatestDialog());
        idle(1100);
        assertEquals(a.getString(R.string.device_tip_wifi_scan_error), message(ShadowDialog.getLatestDialog()));
        // The scan button is back and the scanning indicator is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_scan).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_wifi_scan_ing).getVisibility());
    }

    @Test
    public void eachScanHasOneReceiverAndNoneOutlivesTheScreen() {
        setUpPhoneAndLamp();
        ActivityController<FuncWiFiScanActivity> c = Robolectric.buildActivity(FuncWiFiScanActivity.class).setup();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        Intent results = new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        app.sendBroadcast(results); // the phone's scan ends, with no network
        idle(10);
        // After a rescan from the button exactly one receiver for the results action is
        // registered, and destroying the screen leaves none.
        c.get().findViewById(R.id.btn_scan).performClick();
        assertEquals(1, shadowOf(app).getReceiversForIntent(results).size());
        c.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getReceiversForIntent(results).size());
    }

    @Test
    public void pollsDoNotMultiply() {
        Lamp lamp = setUpPhoneAndLamp();
        FuncWiFiScanActivity a = openAndScan();
        choose(a.findViewById(R.id.lv_wifi_scan), "Home", "wrong");
        // The lamp's own list comes during the wait: the wait window stays 30 s.
        assertTrue(lamp.scanWifi());
        // The log is cleared at 24 s, so only the last 4 s, still inside the 30 s window, are
        // counted.
        idle(24000);
        ShadowLog.clear();
        idle(4000);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Each param reply asks for the status, but the status poll stays one.
        long asked = ShadowLog.getLogsForTag("FuncWiFiScanActivity").stream()
                .filter(l -> l.msg.startsWith("mode = ")).count();
        assertTrue("status answers in 4 s: " + asked, asked <= 4);
    }

    @Test
    public void aLampThatStopsAnsweringWhileItScansEndsInTheScanError() {
        Lamp lamp = setUpPhoneAndLamp();
        FuncWiFiScanActivity a = Robolectric.buildActivity(FuncWiFiScanActivity.class).setup().get();
        assertTrue(lamp.scanWifi()); // still scanning; then its list never comes
        idle(100);
        // silent(true) stops the lamp answering mid-scan; 12 s later the screen must show the scan
        // error and offer the scan button again.
        lamp.silent(true);
        idle(12000);
        assertEquals(a.getString(R.string.device_tip_wifi_scan_error), message(ShadowDialog.getLatestDialog()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_scan).getVisibility());
    }
}
