// Plain stand-in for the lock-reader SDK's internal error codes (the SDK is not served): the ones
// its internal storage code raises.
package com.assaabloy.mobilekeys.api.internal;

public enum InternalErrorCode {
    INTERNAL_ERROR,
    DATA_STORAGE_ENCRYPTION_FAILED,
    DATA_STORAGE_DECRYPTION_FAILED
}
