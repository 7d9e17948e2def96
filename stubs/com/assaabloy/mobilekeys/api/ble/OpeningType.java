// Plain stand-in for the lock-reader SDK's OpeningType (the SDK is not served): how the user
// opened.
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningType {
    PROXIMITY,
    MOTION,
    SEAMLESS
}
