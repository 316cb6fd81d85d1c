package com.zenvetia.yiida.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ListView;

import cn.lbm.Lamp;
import cn.lbm.YM;

import com.zenvetia.engine.Settings;
import com.zenvetia.yiida.app.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Find the lamp with a scan, connect it, save it, reconnect to it; and the scan's rules. */
public class ScanConnectTest extends MainTestCase {
    /**
     * A second lamp address; tests that only advertise it put no lamp in reach under it, so
     * connecting to it fails.
     */
    private static final String OTHER_LAMP = "C8:47:8C:00:56:78";

    private BluetoothAdapter adapter;

    /**
     * With Bluetooth LE present and the adapter on, ScanActivity scans instead of asking to turn
     * Bluetooth on, as the last test does with the adapter off.
     */
    @Before
    public void bluetoothOn() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        shadowOf(adapter).setEnabled(true);
    }

    @Test
    public void scanListsTheLampsTapConnectsMainSavesItAndTheNextStartReconnects() throws Exception {
        newLamp().putInReach();
        MainActivity main = startMain();
        click(main, R.id.ll_device_operation);
        // The device tap started ScanActivity for a result; building it with that same intent lets
        // its result be handed back to main below.
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        ScanActivity scan = build(ScanActivity.class, asked.intent).setup().get();

        // Five adverts: the lamp twice with a new signal, a second lamp with a lower-case name,
        // headphones, and a device with no name.
        found(LAMP_ADDRESS, LAMP_NAME, -40);
        found(OTHER_LAMP, "lighten-7", -70);
        found("11:22:33:44:55:66", "Headphones", -30);
        found("11:22:33:44:55:67", null, -30);
        found(LAMP_ADDRESS, LAMP_NAME, -45);
        idle(1000);
        // The list keeps one row per lamp address with the latest signal, -45, and leaves out the
        // headphones and the nameless device, so two rows.
        ListView list = scan.findViewById(R.id.lv_scan);
        List<String> rows = visibleTexts(list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(LAMP_NAME, LAMP_ADDRESS, "-45", "lighten-7")));

        // Tapping the lamp's row connects it; the scan then finishes with RESULT_OK and the
        // address and name as extras.
        shadowOf(list).performItemClick(0);
        idle(500);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(LAMP_ADDRESS, result.getStringExtra("address"));
        assertEquals(LAMP_NAME, result.getStringExtra("name"));

        // Main receives the scan's result, shows the Bluetooth link as Connected and saves the
        // lamp in Settings.
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, result);
        idle(100);
        assertEquals("Connected", text(main, R.id.tv_device_connect_status_bluetooth));
        assertEquals(LAMP_ADDRESS, Settings.getDeviceAddress(app));
        assertEquals(LAMP_NAME, Settings.getDeviceName(app));

        // Closing the activities drops the link, state 1; the next start reconnects to the saved
        // lamp with no scan and no dialog.
        closeActivities();
        assertEquals(1, YM.getManager().getConnectState());
        MainActivity next = startMain();
        idle(500);
        assertEquals(8, YM.getManager().getConnectState());
        assertEquals("Connected", text(next, R.id.tv_device_connect_status_bluetooth));
        assertTrue(dialogTexts().isEmpty());
    }

    @Test
    public void savedLampOutOfReachEndsInConnectFailed() throws Exception {
        // The saved lamp is not in reach, so YM reports connect failed after 100 ms, yet the
        // failure dialog is only expected between 9 s and 10.5 s after start.
        saveLamp(LAMP_ADDRESS, LAMP_NAME);
        MainActivity main = startMain();
        idle(9000);
        assertFalse(dialogTexts().contains("Could not connect to the lamp"));
        idle(1500);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Could not connect to the lamp"));
        assertEquals("Not connected", text(main, R.id.tv_device_connect_status_bluetooth));
    }

    @Test
    public void oneLampFoundConnectsByItselfWhenTheScanEnds() throws Exception {
        // ScanActivity is built alone, with no intent; with one lamp found it connects by itself
        // once the scan ends, between 9 s and 10.5 s, and finishes with that address.
        new Lamp(OTHER_LAMP).putInReach();
        ScanActivity scan = build(ScanActivity.class, null).setup().get();
        found(OTHER_LAMP, "Lighten-2", -50);
        idle(9000);
        assertFalse(scan.isFinishing());
        idle(1500);
        assertTrue(scan.isFinishing());
        assertEquals(OTHER_LAMP, shadowOf(scan).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void twoLampsFoundWaitForATapWhenTheScanEnds() throws Exception {
        // With two lamps found, the scan ends without choosing: no connect is made, the state
        // stays 1, and the scan button shows again.
        newLamp().putInReach();
        ScanActivity scan = build(ScanActivity.class, null).setup().get();
        found(LAMP_ADDRESS, LAMP_NAME, -40);
        found(OTHER_LAMP, "LIGHTEN-7", -70);
        idle(11000);
        assertFalse(scan.isFinishing());
        assertEquals(1, YM.getManager().getConnectState());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_scan).getVisibility());
    }

    @Test
    public void tappedLampOutOfReachEndsInConnectFailedAfterTenSeconds() throws Exception {
        // OTHER_LAMP is advertised but not in reach, so the tapped connect fails, with its dialog
        // between 9.5 s and 10.5 s after the tap.
        ScanActivity scan = build(ScanActivity.class, null).setup().get();
        found(OTHER_LAMP, "YIIDA-9", -60);
        idle(1000);
        shadowOf((ListView) scan.findViewById(R.id.lv_scan)).performItemClick(0);
        idle(9500);
        assertFalse(dialogTexts().contains("Could not connect to the lamp"));
        // The scan's own end, due while connecting, was called off by the tap.
        assertEquals(View.GONE, scan.findViewById(R.id.btn_scan).getVisibility());
        idle(1000);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Could not connect to the lamp"));
        // After the failure the scan screen stays open and the scan button comes back for another
        // try.
        assertFalse(scan.isFinishing());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.btn_scan).getVisibility());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndDecliningCloses() {
        // With the adapter off, ScanActivity asks to enable Bluetooth and starts no LE scan;
        // declining that request closes it.
        shadowOf(adapter).setEnabled(false);
        ScanActivity scan = build(ScanActivity.class, null).setup().get();
        IntentForResult asked = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        assertTrue(shadowOf(adapter).getLeScanCallbacks().isEmpty());

        shadowOf(scan).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
    }

    /** A Bluetooth LE advertisement the running scan hears (it starts once AndPermission's background check ends). */
    private void found(String address, String name, int rssi) throws InterruptedException {
        // Waits up to 5000 for a registered scan callback, then gives the advert, with an empty
        // scan record, to every callback; a null name is passed as it is.
        waitFor(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        for (BluetoothAdapter.LeScanCallback callback : shadowOf(adapter).getLeScanCallbacks()) {
            callback.onLeScan(device, rssi, new byte[0]);
        }
    }
}
