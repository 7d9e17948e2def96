package com.dorbelor.lockupbluetooth;

/**
 * Modo de funcionamiento del escaneo, guardado en preferencias por su nombre.
 */
public enum BluetoothMode {
    MODE_BLE_BLE_FOREGROUND
}
