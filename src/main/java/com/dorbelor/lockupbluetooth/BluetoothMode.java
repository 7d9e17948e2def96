package com.dorbelor.lockupbluetooth;

/**
 * How the app scans for the Bluetooth locks, chosen by the backend at registration and stored by
 * name; only foreground scanning is named by the app.
 */
public enum BluetoothMode {
    MODE_BLE_BLE_FOREGROUND
}
