package app.access;

/** What a BLE state controller does as its scan starts, stops, fails or finds something. */
public interface BleStateHooks {
    void onScanStart();

    void onScanStop();

    void onScanError();

    void onScanResult();
}
