package com.brivono.fs.trframework;

/**
 * Told by PeripheralConnector when the GATT connection to a peripheral is up, or when it dropped
 * or could not be made (error null on a plain disconnect).
 */
public interface ConnectListener {
    void onConnected(Peripheral peripheral);

    void onDisconnected(Peripheral peripheral, OperationResult error);
}
