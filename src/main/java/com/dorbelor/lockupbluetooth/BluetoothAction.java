package com.dorbelor.lockupbluetooth;

/**
 * Lo que se envía a la puerta una vez conectada.
 */
public enum BluetoothAction {
    OPEN,
    NOT_DISTURB,
    CLEAN_ROOM
}
