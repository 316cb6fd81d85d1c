/*
 * Drives ConnectActivity against the lamp model from cn.lbm. Each test builds a lamp with newLamp
 * and puts it in reach. It then opens the screen through open, using the address and name extras
 * MainActivity passes, and idles while the connection completes. Assertions read the info fields,
 * the lamp panel's visibility, the intents each row starts, and the dialogs raised when YM's
 * manager reports Wi-Fi changes. Tests that open more than one screen call Lamp.reset in between,
 * so a later lamp or a deliberate absence of one is not mixed with the earlier lamp.
 */
package com.zenvetia.yiida.app.lamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.yiida.app.AppTestCase;
import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionChineseActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionEnglishActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncRecognitionSpanishActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampColorLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingLampLightLevelActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingPlayModeActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingSleepIntervalActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncSettingVolumeActivity;
import com.zenvetia.yiida.app.ui.activity.func.FuncWiFiScanActivity;
import com.zenvetia.yiida.app.ui.activity.main.ConnectActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The lamp screen (ConnectActivity), its info, its lamp panel, its rows, its network listener. */
public class ConnectActivityTest extends AppTestCase {

    /** Opens the lamp screen as MainActivity does, the lamp not yet connected, and lets it connect. */
    private ActivityController<ConnectActivity> open() {
        Intent intent = new Intent(app, ConnectActivity.class)
                .putExtra("address", LAMP_ADDRESS).putExtra("name", LAMP_NAME);
        // setup takes the activity through create, start and resume; idle(300) then lets the
        // connection steps posted to the looper finish before any field is read.
        ActivityController<ConnectActivity> c = Robolectric.buildActivity(ConnectActivity.class, intent).setup();
        idle(300);
        return c;
    }

    private static String text(Activity a, int id) {
        // The view is cast to TextView, so id must name a TextView in the current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int visibility(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static String dialogText(Dialog d) {
        // Joins every visible text in the dialog's view tree with newlines, so checks can use
        // contains without knowing the dialog's layout.
        return String.join("\n", visibleTexts(d.getWindow().getDecorView()));
    }

    @Test
    public void showsTheLampAndEachRowOpensItsScreen() {
        newLamp().putInReach();
        ConnectActivity a = open().get();

        // State 8 is the Bluetooth-only connected state that the other test files also expect
        // after a plain connect.
        assertEquals(8, YM.getManager().getConnectState());
        assertEquals(a.getString(R.string.device_connect_state_worked), text(a, R.id.tv_connect_state));
        // The device field puts the name over the address, on two lines.
        assertEquals(LAMP_NAME + "\n" + LAMP_ADDRESS, text(a, R.id.tv_device));
        assertEquals("B1", text(a, R.id.tv_type));
        assertEquals("86", text(a, R.id.tv_country));
        assertEquals("7", text(a, R.id.tv_brand));
        // The lamp as newLamp leaves it reports an App program, shown as "App:" plus its number;
        // compare "Boot:5" in the next test.
        assertEquals("App:12", text(a, R.id.tv_version));
        assertEquals(View.VISIBLE, visibility(a, R.id.ly_info));
        assertEquals(View.VISIBLE, visibility(a, R.id.ly_func_lamp));

        // Each row pairs a clickable view id with the activity class its click must start. The
        // order does not matter, since each intent is consumed right after its click.
        Object[][] rows = {
                {R.id.ll_function_lamp_light_level, FuncSettingLampLightLevelActivity.class},
                {R.id.ll_function_lamp_light_color, FuncSettingLampColorLevelActivity.class},
                {R.id.ll_function_english, FuncRecognitionEnglishActivity.class},
                {R.id.ll_function_chinese, FuncRecognitionChineseActivity.class},
                {R.id.ll_function_spanish, FuncRecognitionSpanishActivity.class},
                {R.id.ll_function_setting_volume, FuncSettingVolumeActivity.class},
                {R.id.ll_function_setting_sleep, FuncSettingSleepIntervalActivity.class},
                {R.id.ll_function_setting_play_mode, FuncSettingPlayModeActivity.class},
                {R.id.ll_function_wifi_scan, FuncWiFiScanActivity.class},
        };
        for (Object[] row : rows) {
            // performClick returns true only when a click listener is set, so a row with no
            // listener fails here.
            assertTrue(a.findViewById((Integer) row[0]).performClick());
            // Lets any click handling posted to the looper run before the started intent is read.
            idle(10);
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
        }
        // The sync-word row has no screen: the panel does not offer it.
        assertEquals(View.GONE, visibility(a, R.id.ll_function_sync_word));
    }

    @Test
    public void lampPanelFollowsTheLampsSupportAndTypeAndFailureHidesTheInfo() {
        // Without lamp support the panel stays hidden; a Boot program shows as "Boot:".
        newLamp().supportLamp(false).version(0, 5).putInReach();
        ConnectActivity a = open().get();
        assertEquals(View.VISIBLE, visibility(a, R.id.ly_info));
        assertEquals(View.GONE, visibility(a, R.id.ly_func_lamp));
        assertEquals("Boot:5", text(a, R.id.tv_version));

        // Type A0 skips the panel logic even with lamp support: the panel keeps its hidden state.
        Lamp.reset();
        // The reset above drops the earlier lamp, so the lamp now in reach differs from the
        // default one only in its type.
        newLamp().type("A0").putInReach();
        a = open().get();
        assertEquals("A0", text(a, R.id.tv_type));
        assertEquals(View.VISIBLE, visibility(a, R.id.ly_info));
        assertEquals(View.GONE, visibility(a, R.id.ly_func_lamp));

        // A lamp out of reach: connect failed, no info.
        Lamp.reset();
        // No lamp is put in reach after this reset, so the connect attempt must fail.
        a = open().get();
        assertEquals(a.getString(R.string.device_connect_state_connect_fail), text(a, R.id.tv_connect_state));
        // On failure the whole info block is gone, not just left empty.
        assertEquals(View.GONE, visibility(a, R.id.ly_info));
    }

    @Test
    public void hearsTheLampsNetworkStatusUntilDestroyed() {
        // The lamp knows two networks; each setWlan below must name one of them with its matching
        // password for the join to succeed.
        newLamp().network("Home", "secret1", -40).network("Office", "secret2", -60).putInReach();
        ActivityController<ConnectActivity> c = open();
        ConnectActivity a = c.get();
        String connected = a.getString(R.string.funcWiFiScan_connected);

        // The Wi-Fi screen puts the lamp on Home: state 9 and its network status.
        assertTrue(YM.getManager().setWlan("Home", "secret1"));
        idle(200);
        assertEquals(a.getString(R.string.device_connect_state_worked_tcp), text(a, R.id.tv_connect_state));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(connected));

        // Moving it to Office keeps state 9: only the network status tells the screen.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Counted before the Office join, which must add exactly one dialog. This shows the screen
        // reacts to a network status even when the state number does not change.
        int before = shown.size();
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(YM.getManager().setWlan("Office", "secret2"));
        idle(200);
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(connected));

        // Another screen's network request (the Wi-Fi scan screen polls it) starts no polling here.
        before = ShadowDialog.getShownDialogs().size();
        // getWlanParam is a request from another screen's side; the dialog count over the next
        // second must not grow.
        assertTrue(YM.getManager().getWlanParam());
        idle(1000);
        assertEquals(before, ShadowDialog.getShownDialogs().size());

        // Destroyed (not finishing), the screen hears nothing more.
        c.pause().stop().destroy();
        // Counted after destroy: any dialog added by the next join would mean the destroyed screen
        // still hears the manager.
        before = ShadowDialog.getShownDialogs().size();
        assertTrue(YM.getManager().setWlan("Home", "secret1"));
        idle(200);
        assertEquals(before, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void screenOpenedOnAnExistingLinkHearsTheLampJoinWifi() {
        newLamp().network("Home", "secret1", -40).putInReach();
        // The link is made before the screen opens, so the screen must take over a connection
        // already in state 8 instead of one it started itself.
        YM.getManager().addNewConnect(LAMP_ADDRESS);
        idle(300);
        ConnectActivity a = open().get();
        assertEquals(a.getString(R.string.device_connect_state_worked), text(a, R.id.tv_connect_state));

        assertTrue(YM.getManager().setWlan("Home", "secret1"));
        idle(200);
        // The join moves the state to 9 even though this screen did not make the link.
        assertEquals(a.getString(R.string.device_connect_state_worked_tcp), text(a, R.id.tv_connect_state));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(a.getString(R.string.funcWiFiScan_connected)));
    }
}
