// Plain stand-in for the lock-reader SDK's RssiSensitivity (the SDK is not served): an offset
// added to a filtered signal strength.
package com.assaabloy.mobilekeys.api.ble;

public enum RssiSensitivity {
    LOW(-5),
    NORMAL(0),
    HIGH(5);

    private final int value;

    RssiSensitivity(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
