package scan;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import lockup.ble2.BluetoothDeviceInfo;
import lockup.ble2.BluetoothLog;
import lockup.ble2.ScannedDevice;

/**
 * Classic and LE scanner abstraction.
 */
public abstract class BaseScanner {
    /** listener that notifies service of new devices. */
    public ScanListener listener;

    /** associated bluetooth adapter. */
    public BluetoothAdapter adapter;

    /** context to use for receivers, etc. */
    public Context context;

    /** true if currently scanning for devices. */
    public boolean scanning = false;

    /**
     * When the last scan was started.
     */
    public long lastScanTime = 0L;

    /**
     * Base constructor for subclasses.
     * @param listener scanner listener
     * @param context context to use for receivers, etc.
     * @param adapter associated adapter
     */
    public BaseScanner(ScanListener listener, Context context, BluetoothAdapter adapter) {
        this.listener = listener;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Cleans up the scanner and removes associated resources.
     */
    public abstract void destroy();

    /**
     * Starts scanning for devices.
     * @return false if bluetooth is not ready, otherwise true
     */
    public abstract boolean startScan();

    /**
     * Stops scanning for devices.
     */
    public abstract void stopScan();

    /**
     * Determines whether bluetooth is enabled and ready to scan.
     * @return true if it is, otherwise false
     */
    public boolean isBluetoothReady() {
        // Needs a non-null adapter that is both enabled and in STATE_ON. A null adapter gives
        // false, so startScan returns false without touching it.
        return adapter != null && adapter.isEnabled() &&
                adapter.getState() == BluetoothAdapter.STATE_ON;
    }

    /**
     * Determines whether a scan is currently underway.
     * @return true if scanning, otherwise false
     */
    public boolean isScanning() {
        // Reports the requested flag, not whether the radio is scanning at this moment.
        return scanning;
    }

    /**
     * Notifies the listener that a device was found.  Only
     * sends the notification for supported devices.
     * @param scanned device found in scan
     */
    public final void notifyDevice(ScannedDevice scanned) { //Mirar los identificadores para poner sólo los de nuestro interés
        // Devices whose name BluetoothLog does not support are dropped without notice, so the
        // listener only sees supported ones.
        if (BluetoothLog.isLockUpDevice(scanned.getDevice())) {
            String rssiInfo = BluetoothLog.getDeviceSuffix(scanned.getDevice());
            listener.onDeviceFound(new BluetoothDeviceInfo(scanned, rssiInfo));
        }
    }

    /**
     * Helper method to notify adapter of found device.  Runs in a
     * new thread to prevent blocking the current one.
     * @param scanned found device
     */
    public void dispatchDevice(final ScannedDevice scanned) {

        // Each found device gets its own thread, so listener calls may run concurrently and in any
        // order, never on the caller's thread.
        Thread threadScann = new Thread(() -> notifyDevice(scanned));
        threadScann.start();
    }
}
