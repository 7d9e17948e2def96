package app.access;

/** The BLE scanner that a scan controller drives. */
public interface Scanner {
    void beginScan();

    void endScan();

    void stopScan();

    void pauseScan();

    void cancelScan();

    void flushScan();
}
