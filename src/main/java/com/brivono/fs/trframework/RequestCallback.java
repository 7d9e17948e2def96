package com.brivono.fs.trframework;

/**
 * Callback receiving a peripheral together with an operation result.
 */
public interface RequestCallback {
    /**
     * Receives the peripheral the operation ran on, with its result.
     */
    void onComplete(Peripheral peripheral, OperationResult result);
}
