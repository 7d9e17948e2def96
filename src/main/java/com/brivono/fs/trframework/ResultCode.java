package com.brivono.fs.trframework;

/**
 * Result of one Bluetooth operation on a peripheral.
 */
public enum ResultCode {
    Success,
    OperationFailed,
    NotConnected,
    Disconnected,
    Timeout
}
