package com.zenvetia.yiida.app.entity.model;

import android.bluetooth.BluetoothDevice;

/**
 * One device seen by a Bluetooth LE scan, with its latest signal strength and advertisement.
 */
public class BleScanEntity {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;

    public BleScanEntity(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }
}
