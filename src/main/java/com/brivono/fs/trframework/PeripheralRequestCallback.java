package com.brivono.fs.trframework;

/**
 * Told when a request for a peripheral, made through BrokerSession.requestPeripheral, completes.
 */
public interface PeripheralRequestCallback extends RequestCallback {
}
