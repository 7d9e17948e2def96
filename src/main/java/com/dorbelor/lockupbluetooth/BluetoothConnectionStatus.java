package com.dorbelor.lockupbluetooth;

/**
 * Estados de una conexión con una puerta que se publican a la aplicación.
 */
public enum BluetoothConnectionStatus {
    CONNECTING,
    CONNECTED,
    CONNECTION_FAILED,
    COMPLETE_WITH_ERROR,
    COMPLETE_OK,
    SEND_NOT_DISTURB_OK,
    SEND_NOT_DISTURB_ERROR,
    DISCONNECTED
}
