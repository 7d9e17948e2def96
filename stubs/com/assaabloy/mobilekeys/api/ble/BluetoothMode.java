// Plain stand-in for the lock-reader SDK's BluetoothMode (the SDK is not served): when the SDK
// may use Bluetooth.
package com.assaabloy.mobilekeys.api.ble;

public enum BluetoothMode {
    FOREGROUND,
    BACKGROUND
}
