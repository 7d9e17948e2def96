package scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import lockup.ble2.BluetoothLog;
import lockup.ble2.ScannedDevice;

/**
 * Scanner implementation for BLE devices.  Uses the legacy LE scan API
 * before Android Marshmallow; otherwise, uses BluetoothLeScanner.
 */
@TargetApi(18)
public final class LeScanner extends BaseScanner {
    public static final String TAG = LeScanner.class.getSimpleName()+"1";

    /** callback for the legacy LE scan API */
    public BluetoothAdapter.LeScanCallback legacyCallback;

    /* callback for later APIs*/
    public ScanCallback scanCallback;

    public final int minSdk = 23;

    public BluetoothLeScanner scanner;

    public ScanSettings scanSettings;

    public List<ScanFilter> scanFilters;

    public Handler handler;

    public boolean scanRunning = false;

    /**
     * Creates a new LE scanner.
     * @param listener scan listener
     * @param context associated context
     * @param adapter bluetooth adapter
     */
    public LeScanner(ScanListener listener, Context context, BluetoothAdapter adapter) {
        super(listener, context, adapter);
        BluetoothLog.log(TAG, "Crear Scanner BLE");
        // The handler runs scanTask on the main looper, so the start/stop cycle and the flags it
        // flips are handled on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void destroy() {
        stopScan();
    }

    @Override
    public boolean startScan() {
        if (!isBluetoothReady())
            return false;
        BluetoothLog.log(TAG, "Empezando Escaneo");
        // A repeated startScan while scanning only logs. It never posts a second scanTask, which
        // would run two interleaved cycles.
        if (!scanning) {
            scanning = true;
            initScanner();
            handler.post(scanTask);
            lastScanTime = System.currentTimeMillis();
        } else {
            BluetoothLog.log(TAG, "ya esta escaneando");
        }
        return true;
    }

    @Override
    public void stopScan() {
        BluetoothLog.log(TAG, "Parando Escaneo");
        scanning = false;
        // Removing the pending scanTask first keeps the cycle from starting the scan again after
        // this call.
        handler.removeCallbacks(scanTask);
        // When Bluetooth is not ready, the stop call is skipped, but scanRunning is still cleared
        // below.
        if (isBluetoothReady()) {
            stopScanning();

        }
        scanRunning = false;

        // Dropping the scanner objects makes the next startScan build fresh ones through
        // initScanner.
        if (isMarshmallowOrLater()) {
            scanCallback = null;
            scanner = null;
            scanSettings = null;
            scanFilters = null;
        } else {
            legacyCallback = null;
        }
    }

    /**
     * Bluetooth LE only, parse major number from given scan record.
     *
     * @param scanRecord scan record bytestream
     * @return major number if parsed correctly, otherwise an empty string
     */
    public String parseMajor(final byte[] scanRecord) {
        // Reads bytes 25 and 26 as a big-endian value from 0 to 65535. For example, 0x01, 0x2C
        // gives 1*256+44 = 300. Records shorter than 27 bytes give an empty string.
        if (scanRecord != null && scanRecord.length >= 27) {
            return String.valueOf((scanRecord[25] & 0xFF) * 256 + (scanRecord[26] & 0xFF));
        }

        return "";
    }

    /**
     * Bluetooth LE only, parse minor number from given scan record.
     *
     * @param scanRecord scan record bytestream
     * @return minor number if parsed correctly, otherwise an empty string
     */
    public String parseMinor(final byte[] scanRecord) {
        // Same big-endian read from bytes 27 and 28, so the record needs at least 29 bytes.
        if (scanRecord != null && scanRecord.length >= 29) {
            return String.valueOf((scanRecord[27] & 0xFF) * 256 + (scanRecord[28] & 0xFF));
        }

        return "";
    }

    /**
     * Initializes the legacy LE scan callback.
     */
    public final void initLegacyScanner() {
        legacyCallback = new LegacyScanCallback();
    }

    /**
     * Initializes the BluetoothLeScanner-based scanner.
     */
    @TargetApi(21)
    public final void initLollipopScanner() {
        // Builds the objects once per scan session. stopScan nulls scanner, so a restart creates
        // new ones.
        if (scanner == null) {
            scanCallback = new LollipopScanCallback();
            scanner = adapter.getBluetoothLeScanner();
            // Low-latency mode with an empty filter list, so every advertising device is reported.
            scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanFilters = new ArrayList<>();
        }
    }

    /**
     * Initializes the scanner for the current API level.
     */
    public final void initScanner() {
        // The BluetoothLeScanner path is chosen from API 23 (M) up. Below that, the legacy
        // callback is used.
        if (isMarshmallowOrLater()) {
            initLollipopScanner();
        } else {
            initLegacyScanner();
        }
    }

    /**
     * Determines whether we are at least running Android Marshmallow.
     * @return true if so, otherwise false
     */
    public final boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Starts a scan with the legacy API.
     */
    public final void startLegacyScan() {
        if (legacyCallback != null) {
            adapter.startLeScan(legacyCallback);
        }

    }

    /**
     * Starts a scan with BluetoothLeScanner.
     */
    @TargetApi(21)
    public final void startLollipopScan() {
        if (scanner != null && scanCallback != null) {
            scanner.startScan(scanFilters, scanSettings, scanCallback);
        }
    }

    /**
     * Starts scanning for devices for the current API level.
     */
    public final void startScanning() {
        if (isMarshmallowOrLater()) {
            startLollipopScan();
        } else {
            startLegacyScan();
        }
        // Set even when the start call was skipped because the scanner or callback was null.
        scanRunning = true;
    }

    /**
     * Stops a scan with the legacy API.
     */
    public final void stopLegacyScan() {
        if (legacyCallback != null) {
            adapter.stopLeScan(legacyCallback);
        }
    }

    /**
     * Stops a scan with BluetoothLeScanner.
     */
    @TargetApi(21)
    public final void stopLollipopScan() {
        if (scanner != null && scanCallback != null) {
            scanner.stopScan(scanCallback);
        }
    }

    /**
     * Stops an ongoing scan for the current API level.
     */
    public final void stopScanning() {
        // Only stops a scan that was started, so a second call does nothing.
        if (scanRunning) {
            if (isMarshmallowOrLater()) {
                stopLollipopScan();
            } else {
                stopLegacyScan();
            }
            scanRunning = false;
        }
    }

    /**
     * Legacy scan callback.
     */
    @SuppressWarnings("deprecation")
    public class LegacyScanCallback implements BluetoothAdapter.LeScanCallback {
        /**
         * @see android.bluetooth.BluetoothAdapter.LeScanCallback#onLeScan(BluetoothDevice, int, byte[])
         */
        @Override
        public void onLeScan(BluetoothDevice bluetoothDevice, int rssi,
                             byte[] scanRecord) {
            dispatchDevice(new ScannedDevice(bluetoothDevice,
                    parseMajor(scanRecord),
                    parseMinor(scanRecord)));
        }
    }

    /**
     * BluetoothLeScanner scan callback.
     */
    @TargetApi(21)
    public class LollipopScanCallback extends ScanCallback {
        /**
         * @see android.bluetooth.le.ScanCallback#onScanFailed(int)
         */
        @Override
        public void onScanFailed(int errorCode) {
            BluetoothLog.log("ScanResult Scan Failed", "Error Code: " + errorCode);
        }

        /**
         * @see android.bluetooth.le.ScanCallback#onBatchScanResults(List)
         */
        @Override
        public void onBatchScanResults (List<ScanResult> results) {
            // Batch results are only logged and never dispatched to the listener.
            for (ScanResult sr : results) {
                BluetoothLog.log("ScanResult - Results", sr.toString());
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Logs the name only when present. The dispatch below runs for every result.
            if (result!=null && result.getDevice()!=null && result.getDevice().getName()!=null) {
                BluetoothLog.log("ScanResult", "On scan result: " + result.getDevice().getName());
            }

            dispatchDevice(new ScannedDevice(
                    result.getDevice(),
                    parseMajor(result.getScanRecord().getBytes()),
                    parseMinor(result.getScanRecord().getBytes())));
        }
    }

    /** task to periodically scan. */
    public final Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            // Each run toggles the scan. After 10 s of scanning it pauses 3 s, then starts again,
            // repeating until stopScan removes the task.
            if (isBluetoothReady()) {
                long delay;

                if (scanRunning) {
                    BluetoothLog.log(TAG, "Stop scan");
                    stopScanning();
                    delay = 3000L;
                } else {
                    BluetoothLog.log(TAG, "Star scan");
                    startScanning();
                    lastScanTime = System.currentTimeMillis();
                    delay = 10000L;
                }

                handler.postDelayed(scanTask, delay);
            } else {
                // If Bluetooth goes off, the cycle ends and both flags clear, so a later startScan
                // can begin a new cycle.
                scanRunning = false;
                scanning = false;
            }

        }
    };
}
