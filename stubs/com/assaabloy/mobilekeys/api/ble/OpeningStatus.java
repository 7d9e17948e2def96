// Plain stand-in for the lock-reader SDK's OpeningStatus (the SDK is not served).
package com.assaabloy.mobilekeys.api.ble;

public enum OpeningStatus {
    SUCCESS,
    REJECTED,
    READER_ANTI_PASSBACK,
    TIMED_OUT,
    READER_FAILURE
}
