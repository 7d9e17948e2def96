/*
 * Abstract base for a Bluetooth connection controller. The create factory picks the LE or the
 * classic subclass, and subclasses receive both connection and scan callbacks. The class holds the
 * state they share: a lazily built scanner, one connection manager, the pending action with its
 * flags, and the app callback. Subclasses report results to the app only through
 * BluetoothEventListener.
 */
package bluetooth.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;

import bluetooth.ConnectionListener;

import lockup.ble2.BluetoothDeviceInfo;

import com.dorbelor.lockupbluetooth.BluetoothAction;
import com.dorbelor.lockupbluetooth.BluetoothConnection.BluetoothConnectionManager;

import scan.BaseScanner;
import scan.ScanListener;

public abstract class BluetoothConnectionBase implements ConnectionListener, ScanListener {
    /**
     * Built lazily by each subclass's startScan. isScanning treats null as "not scanning".
     */
    public BaseScanner scanController;
    /**
     * LeBluetoothConnection keeps its single active link here. ClassicBluetoothConnection keeps
     * its per-device links in its own maps instead.
     */
    public BluetoothConnectionManager connection;
    /**
     * Read by LeBluetoothConnection.onStopped to choose which command to send once a link is up.
     */
    public BluetoothAction action = BluetoothAction.OPEN;
    /**
     * Sent as the argument of sendNotDisturb when action is NOT_DISTURB; cleanRoom plays the same
     * role for CLEAN_ROOM.
     */
    public boolean notDisturb = false;
    public boolean cleanRoom = false;
    public BluetoothEventListener callback;
    public Context context;
    public BluetoothAdapter adapter;

    public BluetoothConnectionBase(BluetoothAdapter adapter, BluetoothEventListener callback, Context context) {
        this.callback = callback;
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Returns null when there is no adapter, so callers must check the result.
     */
    public static BluetoothConnectionBase create(Context context, BluetoothEventListener callback) {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean le = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        // The adapter check decides between null and an instance. The LE feature flag only picks
        // the subclass, so a device with an adapter but no BLE feature gets
        // ClassicBluetoothConnection.
        if (mBluetoothAdapter == null) {
            return null;
        }
        if (le) {
            return new LeBluetoothConnection(mBluetoothAdapter, callback, context);
        } else {
            return new ClassicBluetoothConnection(mBluetoothAdapter, callback, context);
        }
    }

    public abstract void release();

    public abstract void open(BluetoothDeviceInfo device, int time);

    public abstract void disconnectDevice(String address);

    public boolean isAdapterEnabled() {
        // Requires a non-null adapter that reports enabled and is not turning off.
        // ClassicBluetoothConnection checks this before it starts any connection.
        return adapter != null && adapter.isEnabled() && adapter.getState() != BluetoothAdapter.STATE_TURNING_OFF;
    }

    public boolean isScanning() {
        return scanController != null && scanController.isScanning();
    }

    public abstract void startScan();

    public abstract void stopScan();

    /**
     * The default is a no-op, so LeBluetoothConnection ignores these requests and connects only
     * through open.
     */
    public void requestConnection(BluetoothDeviceInfo device) {
        //Nothing to do here
    }
}
