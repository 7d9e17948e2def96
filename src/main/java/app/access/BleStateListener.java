package app.access;

/** Hears when the SDK's BLE scanning starts and stops. */
public interface BleStateListener {
    void onScanStarted();

    void onScanStopped();
}
