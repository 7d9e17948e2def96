/*
 * Holds the settings of one discovery run and the counters that change while it runs. The
 * callbacks, signal-averaging weight and intent thresholds are fixed when the session is built.
 * The other settings start from field defaults, and the pin code has a setter. onDeviceFound,
 * onDeviceUpdated, onPaused and onResumed record progress into public fields that the scanner and
 * listeners read.
 */
package com.brivono.fs.trframework;

import android.bluetooth.le.ScanSettings;

import java.util.ArrayList;

/**
 * One discovery run the app asks DeviceScanner for, and the callbacks that hear about it. Times
 * are in seconds. Signal readings are averaged with rssiInertia as the weight of the prior
 * average; a device counts as within the intent region at minIntentRssi or better for
 * minIntentElapsedMillis. startTime and endTime are set by the scanner.
 */
public class DiscoverySession {

    public interface DiscoveryCallbacks {
        void onDiscoveryStarted();

        void onDiscoveryEnded();

        void onDiscoveryError(boolean uninitialized, KeyStatus error);

        void onNearbyDevicesChanged(ArrayList<AccessDevice> devices);
    }

    /** Decides whether a device just found is connected and authenticated at once. */
    public interface QuickConnectHandler {
        /**
         * Returning true asks for the device to be connected and authenticated as soon as it is
         * found.
         */
        boolean shouldQuickConnect(DiscoverySession session, AccessDevice device);
    }

    public interface InternalListener {
        void onStarted();
    }

    public interface NoDevicesFoundListener {
        void onNoDevicesFound();
    }

    private final DiscoveryCallbacks callbacks;
    private final float rssiInertia;
    private final float minIntentRssi;
    private final float minIntentElapsedMillis;
    /**
     * Starting values: 1 for updateFrequency, 0 for scanRestartInterval, 10 for outOfRangeTimeout,
     * -120 for rssiFilter, and beacon logging off.
     */
    private float updateFrequency = 1.0f;
    private float scanRestartInterval = 0f;
    private float outOfRangeTimeout = 10.0f;
    private int rssiFilter = -120;
    /**
     * Boxed, so null stays distinct from an explicit true or false.
     */
    private Boolean useSystemCodes;
    private BeaconLogMode beaconLogMode = BeaconLogMode.Off;
    private ScanSettings scanSettings;
    private boolean serviceUuidFilterEnabled;
    private boolean authRequired;
    private String pinCode;
    private QuickConnectHandler quickConnectHandler;
    /**
     * Uses the same handler interface as quickConnectHandler, so one implementation can serve
     * both.
     */
    private QuickConnectHandler quickAuthHandler;

    public InternalListener internalListener;
    public NoDevicesFoundListener noDevicesFoundListener;
    public long noDeviceFoundTimeout;
    public long startTime;
    public long endTime;
    /**
     * Raised by one on each onDeviceFound call.
     */
    public int devicesFound;
    /**
     * Wall-clock milliseconds of the latest onDeviceUpdated call; 0 before the first.
     */
    public long lastDeviceUpdate;
    /**
     * Set by onPaused and cleared by onResumed.
     */
    public boolean paused;

    /**
     * Only these four values are given at construction; every other setting starts at its field
     * default.
     */
    public DiscoverySession(DiscoveryCallbacks callbacks, float rssiInertia, float minIntentRssi, float minIntentElapsedMillis) {
        this.callbacks = callbacks;
        this.rssiInertia = rssiInertia;
        this.minIntentRssi = minIntentRssi;
        this.minIntentElapsedMillis = minIntentElapsedMillis;
    }

    public DiscoveryCallbacks getCallbacks() {
        return callbacks;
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

    public float getUpdateFrequency() {
        return updateFrequency;
    }

    public float getScanRestartInterval() {
        return scanRestartInterval;
    }

    public float getOutOfRangeTimeout() {
        return outOfRangeTimeout;
    }

    public int getRssiFilter() {
        return rssiFilter;
    }

    public Boolean getUseSystemCodes() {
        return useSystemCodes;
    }

    public BeaconLogMode getBeaconLogMode() {
        return beaconLogMode;
    }

    public ScanSettings getScanSettings() {
        return scanSettings;
    }

    public boolean isServiceUuidFilterEnabled() {
        return serviceUuidFilterEnabled;
    }

    public boolean isAuthRequired() {
        return authRequired;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public QuickConnectHandler getQuickConnectHandler() {
        return quickConnectHandler;
    }

    public QuickConnectHandler getQuickAuthHandler() {
        return quickAuthHandler;
    }

    public void onDeviceFound() {
        devicesFound++;
    }

    public void onDeviceUpdated() {
        lastDeviceUpdate = System.currentTimeMillis();
    }

    public void onPaused() {
        paused = true;
    }

    public void onResumed() {
        paused = false;
    }
}
