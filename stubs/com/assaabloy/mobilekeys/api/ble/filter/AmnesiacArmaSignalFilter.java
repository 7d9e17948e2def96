// Plain stand-in for the lock-reader SDK's AmnesiacArmaSignalFilter (the SDK is not served): an
// exponential moving average that starts over when no sample came for forgetAfterMillis.
package com.assaabloy.mobilekeys.api.ble.filter;

public class AmnesiacArmaSignalFilter implements SignalFilter {
    private final double weight;
    private final long forgetAfterMillis;
    private double value;
    private long lastMillis = -1;

    public AmnesiacArmaSignalFilter(double weight, long forgetAfterMillis) {
        this.weight = weight;
        this.forgetAfterMillis = forgetAfterMillis;
    }

    @Override
    public synchronized double filter(int rssi) {
        long now = System.currentTimeMillis();
        if (lastMillis < 0 || now - lastMillis > forgetAfterMillis) {
            value = rssi;
        } else {
            value = value + weight * (rssi - value);
        }
        lastMillis = now;
        return value;
    }
}
