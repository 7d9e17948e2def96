// Plain stand-in for the lock-reader SDK's SignalFilter (the SDK is not served).
package com.assaabloy.mobilekeys.api.ble.filter;

public interface SignalFilter {
    double filter(int rssi);
}
