/*
 * Wraps the Android LE scanner for the central role. init stores the adapter, listener and
 * settings and reports whether an adapter exists. start and stop turn a service-filtered,
 * low-latency scan on and off. The scan callback forwards each result, or a failure, to the
 * listener. The starts deque records the time of each accepted start so that isOverloaded can
 * count recent ones. start, stop and isOverloaded run under the instance lock.
 */
package app.ble.role;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.UUID;

/**
 * The BLE central role: scans for readers advertising the SDK's service and hands each result to
 * its listener. Android refuses a sixth scan start within 30 seconds, so isOverloaded tells the
 * caller when another start would be refused.
 */
public class CentralRole {

    public static final int MAX_STARTS = 5;
    public static final long START_WINDOW_MS = 30000L;

    public BluetoothAdapter adapter;
    public CentralListener listener;
    public boolean offlineMode;
    public UUID serviceUuid;
    public UUID centralId;
    public boolean scanning;
    public final ArrayDeque<Long> starts = new ArrayDeque<>();

    public final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            ScanRecord record = result.getScanRecord();
            // Without a scan record the listener gets an empty SparseArray instead of null, and tx
            // power falls back to Integer.MIN_VALUE.
            SparseArray scanData = record != null ? record.getManufacturerSpecificData() : new SparseArray();
            int txPower = record != null ? record.getTxPowerLevel() : Integer.MIN_VALUE;
            listener.onScanResult(result.getDevice(), result.isConnectable(), scanData, result.getRssi(),
                    txPower, result.getTimestampNanos());
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed scan clears the flag so that the next start() tries again instead of
            // returning early.
            scanning = false;
            listener.setCentralScanning(false);
        }
    };

    public void init(BluetoothAdapter adapter, CentralListener listener, boolean offlineMode, UUID serviceUuid, UUID centralId) {
        this.adapter = adapter;
        this.listener = listener;
        this.offlineMode = offlineMode;
        this.serviceUuid = serviceUuid;
        this.centralId = centralId;
        // Only the presence of an adapter is reported here. Whether it is enabled is checked later
        // by isReady.
        listener.setCentralState(adapter != null);
    }

    public boolean isReady() {
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeScanner() != null;
    }

    public synchronized boolean isOverloaded() {
        long now = SystemClock.elapsedRealtime();
        // Drops start times older than the window from the front. Starts are appended in time
        // order, so the oldest is always first. Example: starts at 0, 5, 10, 15 and 20 s give true
        // at 25 s. At exactly 30 s the first is still kept because the test is strictly greater.
        // At 31 s it ages out, four remain and the result is false.
        while (!starts.isEmpty() && now - starts.peekFirst() > START_WINDOW_MS) {
            starts.pollFirst();
        }
        return starts.size() >= MAX_STARTS;
    }

    public synchronized void start() {
        // Returns without telling the listener when already scanning, in offline mode or when
        // Bluetooth isn't ready. start() does not itself consult isOverloaded.
        if (scanning || offlineMode || !isReady()) {
            return;
        }
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(serviceUuid)).build();
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        try {
            scanner.startScan(Collections.singletonList(filter), settings, scanCallback);
            // The time is recorded only after startScan returns without throwing, so a refused
            // start does not count. It uses the same elapsedRealtime clock that isOverloaded
            // compares against.
            starts.addLast(SystemClock.elapsedRealtime());
            scanning = true;
        } catch (SecurityException e) {
            scanning = false;
        }
        listener.setCentralScanning(scanning);
    }

    public synchronized void stop() {
        if (!scanning) {
            return;
        }
        // The flag is cleared before stopScan, so a SecurityException still leaves the role
        // stopped and the listener told.
        scanning = false;
        BluetoothLeScanner scanner = adapter != null ? adapter.getBluetoothLeScanner() : null;
        try {
            if (scanner != null) {
                scanner.stopScan(scanCallback);
            }
        } catch (SecurityException e) {
            // permission withdrawn: the scan ends with the app
        }
        listener.setCentralScanning(false);
    }
}
