package com.brivono.fs.trframework;

/**
 * Optional framework features the app can switch on.
 */
public enum Feature {
    BeaconLogging
}
