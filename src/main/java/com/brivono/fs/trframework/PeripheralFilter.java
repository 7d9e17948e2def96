package com.brivono.fs.trframework;

/**
 * Decides, for each peripheral the scanner finds, whether it is reported.
 */
public interface PeripheralFilter {
    FilterResult filterPeripheral(Peripheral peripheral);
}
