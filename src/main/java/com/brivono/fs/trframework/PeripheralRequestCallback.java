package com.brivono.fs.trframework;

/**
 * Told each time a peripheral requested through BrokerSession.requestPeripheral reports its signal
 * strength, at the requested interval.
 */
public interface PeripheralRequestCallback {
    void onRssiUpdate(Peripheral peripheral);
}
