/*
 * Freezes a reader's state at one moment into public final fields that only the constructor sets.
 * Callers read the fields directly, since there are no getters.
 */
package app.access;

import com.assaabloy.mobilekeys.api.ble.Movement;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A reader's state at one moment, as BleReaderDevice.copy() takes it.
 */
public class ReaderSnapshot {
    public final int rssi;
    public final int rawRssi;
    public final long lastScanTimeStamp;
    public final String address;
    public final String name;
    public final ReaderConfig config;
    public final Movement movement;
    public final Collection<Long> scanHistory;

    public ReaderSnapshot(int rssi, int rawRssi, long lastScanTimeStamp, String address, String name,
                          ReaderConfig config, Movement movement, Collection<Long> scanHistory) {
        this.rssi = rssi;
        this.rawRssi = rawRssi;
        this.lastScanTimeStamp = lastScanTimeStamp;
        this.address = address;
        this.name = name;
        this.config = config;
        this.movement = movement;
        // The history is copied into a new ArrayList, so later additions to the collection passed
        // in do not show here. A null collection throws. Config and movement keep the same
        // references.
        this.scanHistory = new ArrayList<>(scanHistory);
    }
}
