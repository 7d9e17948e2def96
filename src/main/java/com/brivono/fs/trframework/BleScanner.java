/*
 * Runs one Bluetooth LE scan at a time, either with a callback or with a PendingIntent whose
 * broadcasts come back through the static passiveScanner, and routes every result through
 * handleScanResult. Both start methods stop the previous scan, store the filters and listener, and
 * record the start time for isScanRestartSuppressed. Results are dropped unless setActive(true)
 * was called, and addresses ignored for good stay ignored until forgetPeripheral or resetFilters.
 */
package com.brivono.fs.trframework;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * Scans for Bluetooth LE peripherals with the system scanner, actively through a
 * ScanResultCallback or passively through a PendingIntent to a receiver. Each result becomes a
 * Beacon; the filters decide whether it reaches the listener, is skipped once, or is skipped
 * until forgotten.
 */
public class BleScanner {

    public interface BleScannerListener {
        void onPeripheralFound(BleScanner scanner, Peripheral peripheral);
    }

    // The system refuses a sixth scan start within 30 seconds.
    private static final int MAX_STARTS = 5;
    private static final long START_WINDOW_MS = 30000L;

    /**
     * The instance whose passive scan is running; set only after the system accepted the
     * PendingIntent, and cleared by that instance's stopScan.
     */
    private static BleScanner passiveScanner;

    private final Context context;
    private final HashSet<String> ignoredAddresses = new HashSet<>();
    /**
     * Times of the latest scan starts, oldest first; prepare keeps at most MAX_STARTS entries.
     */
    private final ArrayList<Long> startTimes = new ArrayList<>();
    private ArrayList<PeripheralFilter> filters;
    private BleScannerListener listener;
    private ScanResultCallback activeCallback;
    private PendingIntent passiveIntent;
    private boolean active;

    public BleScanner(Context context) {
        // The application context outlives any activity passed in; the given context is used only
        // when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isPassiveScanRunning() {
        return passiveIntent != null;
    }

    public boolean isScanRestartSuppressed() {
        // Counts the recorded starts younger than START_WINDOW_MS. With starts at 0, 5, 10, 15 and
        // 20 seconds, a check at 25 s finds five and answers true, while one at 31 s finds four
        // and answers false.
        long now = System.currentTimeMillis();
        int recent = 0;
        for (Long time : startTimes) {
            if (now - time < START_WINDOW_MS) {
                recent++;
            }
        }
        return recent >= MAX_STARTS;
    }

    public void resetFilters() {
        ignoredAddresses.clear();
    }

    public void forgetPeripheral(String address) {
        ignoredAddresses.remove(address);
    }

    public void startScan(ScanResultCallback callback, UUID[] serviceUuids, ScanSettings settings,
                          ArrayList<PeripheralFilter> filters, BleScannerListener listener) {
        BluetoothLeScanner leScanner = getLeScanner();
        // With no adapter or Bluetooth off, returns without stopping the previous scan or storing
        // anything.
        if (leScanner == null) {
            return;
        }
        stopScan();
        // The start is recorded even if the system then refuses it below.
        prepare(filters, listener);
        callback.attach(this);
        activeCallback = callback;
        try {
            leScanner.startScan(buildFilters(serviceUuids), settingsOrDefault(settings), callback);
        } catch (SecurityException e) {
            Logger2.error(BleScanner.class, "startScan", e);
            activeCallback = null;
        }
    }

    public void startPassiveScan(Class<? extends BroadcastReceiver> receiverClass, Context context, ScanResultCallback callback,
                                 UUID[] serviceUuids, ScanSettings settings, ArrayList<PeripheralFilter> filters,
                                 BleScannerListener listener) {
        BluetoothLeScanner leScanner = getLeScanner();
        // Scans delivered through a PendingIntent need Android 8.0 (API 26); below that the call
        // does nothing.
        if (leScanner == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        stopScan();
        prepare(filters, listener);
        callback.attach(this);
        Intent intent = new Intent(context, receiverClass);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one PendingIntent per receiver class, and
        // FLAG_MUTABLE lets the system add the scan results as extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        try {
            leScanner.startScan(buildFilters(serviceUuids), settingsOrDefault(settings), pendingIntent);
            passiveIntent = pendingIntent;
            passiveScanner = this;
        } catch (SecurityException e) {
            Logger2.error(BleScanner.class, "startPassiveScan", e);
        }
    }

    public void stopScan() {
        BluetoothLeScanner leScanner = getLeScanner();
        try {
            if (leScanner != null && activeCallback != null) {
                leScanner.stopScan(activeCallback);
            }
            if (leScanner != null && passiveIntent != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                leScanner.stopScan(passiveIntent);
            }
        } catch (SecurityException | IllegalStateException e) {
            Logger2.error(BleScanner.class, "stopScan", e);
        }
        // The fields are cleared even when stopping threw, so a later start does not try to stop
        // the old scan again.
        activeCallback = null;
        passiveIntent = null;
        // Only the owning instance clears the static, so stopping another scanner leaves a running
        // passive scan reachable.
        if (passiveScanner == this) {
            passiveScanner = null;
        }
    }

    static void deliverPassiveResults(List<ScanResult> results) {
        // Read once into a local, so a stopScan during delivery does not null it part way through
        // the list.
        BleScanner scanner = passiveScanner;
        if (scanner != null) {
            for (ScanResult result : results) {
                scanner.handleScanResult(result);
            }
        }
    }

    /** Applies the filters in order; the first verdict other than Discover wins. */
    final void handleScanResult(ScanResult result) {
        if (!active || result == null || result.getDevice() == null) {
            return;
        }
        String address = result.getDevice().getAddress();
        // Addresses ignored forever are skipped before a Beacon is even built.
        if (ignoredAddresses.contains(address)) {
            return;
        }
        Beacon beacon = new Beacon(result.getDevice(), result.getRssi(), result.getScanRecord());
        if (filters != null) {
            for (PeripheralFilter filter : filters) {
                FilterResult verdict = filter.filterPeripheral(beacon);
                if (verdict == FilterResult.IgnoreForever) {
                    // Kept until forgetPeripheral or resetFilters; IgnoreOnce below drops only
                    // this result.
                    ignoredAddresses.add(address);
                    return;
                }
                if (verdict == FilterResult.IgnoreOnce) {
                    return;
                }
            }
        }
        if (listener != null) {
            listener.onPeripheralFound(this, beacon);
        }
    }

    private void prepare(ArrayList<PeripheralFilter> filters, BleScannerListener listener) {
        this.filters = filters;
        this.listener = listener;
        long now = System.currentTimeMillis();
        startTimes.add(now);
        // Drops the oldest entries, since only the last MAX_STARTS starts can decide the check.
        while (startTimes.size() > MAX_STARTS) {
            startTimes.remove(0);
        }
    }

    private BluetoothLeScanner getLeScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        if (adapter == null || !adapter.isEnabled()) {
            return null;
        }
        return adapter.getBluetoothLeScanner();
    }

    private static List<ScanFilter> buildFilters(UUID[] serviceUuids) {
        // One filter per service UUID, and the system reports a result that matches any of them;
        // an empty list, from null UUIDs, applies no filtering.
        List<ScanFilter> scanFilters = new ArrayList<>();
        if (serviceUuids != null) {
            for (UUID uuid : serviceUuids) {
                scanFilters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
            }
        }
        return scanFilters;
    }

    private static ScanSettings settingsOrDefault(ScanSettings settings) {
        return settings != null ? settings
                : new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    }
}
