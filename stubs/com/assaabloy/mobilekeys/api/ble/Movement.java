// Plain stand-in for the lock-reader SDK's Movement (the SDK is not served): how a reader's
// signal is moving.
package com.assaabloy.mobilekeys.api.ble;

public enum Movement {
    UNKNOWN,
    APPROACHING,
    LEAVING
}
