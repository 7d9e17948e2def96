package com.brivono.fs.trframework;

/**
 * One discovery run the app asks DeviceScanner for: how nearby devices' signal is averaged and
 * when a device counts as within the intent region (at least minIntentRssi for
 * minIntentElapsedMillis). startTime is set when the discovery starts.
 */
public class DiscoverySession {
    private final float rssiInertia;
    private final float minIntentRssi;
    private final float minIntentElapsedMillis;
    public long startTime;

    public DiscoverySession(float rssiInertia, float minIntentRssi, float minIntentElapsedMillis) {
        this.rssiInertia = rssiInertia;
        this.minIntentRssi = minIntentRssi;
        this.minIntentElapsedMillis = minIntentElapsedMillis;
    }

    public float getRssiInertia() {
        return rssiInertia;
    }

    public float getMinIntentRssi() {
        return minIntentRssi;
    }

    public float getMinIntentElapsedMillis() {
        return minIntentElapsedMillis;
    }
}
