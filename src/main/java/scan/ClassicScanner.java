/*
 * Runs Bluetooth classic discovery continuously: startScan begins one discovery round, and the
 * receiver restarts discovery each time a round finishes while the scanning flag is still set.
 * Each found device is logged with its signal strength and passed to dispatchDevice, which filters
 * and reports it on a new thread. The receiver is registered in the constructor and unregistered
 * in destroy, so each instance must be destroyed exactly once.
 */
package scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import lockup.ble2.BluetoothLog;
import lockup.ble2.ScannedDevice;

/**
 * Scanner for bluetooth classic devices.
 */
public final class ClassicScanner extends BaseScanner {
    public static final String TAG = "e";

    /**
     * Receiver for discovery results.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // hay que imprimir RSSI
                int rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI,Short.MIN_VALUE);

                BluetoothLog.log(TAG, "Descubierto --> " +
                        "Nombre: " + device.getName() + " RSSI: " + rssi);

                dispatchDevice(new ScannedDevice(device));
            }
            // Each discovery round ends on its own, so restarting here keeps the scan going and
            // lastScanTime marks the latest round.
            if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                BluetoothLog.log("descovry", "end discovery " + scanning);
                if (scanning) {
                    adapter.startDiscovery();
                    BluetoothLog.log(TAG, "start discovery");
                    lastScanTime = System.currentTimeMillis();
                }
            }
        }
    };

    /**
     * Creates a new classic device scanner.
     * @param listener scan listener
     * @param context associated context
     * @param adapter bluetooth adapter
     */
    public ClassicScanner(ScanListener listener, Context context, BluetoothAdapter adapter) {
        super(listener, context, adapter);
        BluetoothLog.log(TAG, "BT clasico service starting");
        // The receiver field is already set here because field initializers run after super() and
        // before the constructor body.
        this.context.registerReceiver(receiver, createIntentFilter());
    }

    /**
     * Helper method to return filter to use for discovery results.
     * @return the intent filter
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        return filter;
    }

    /**
     * @see BaseScanner#destroy()
     */
    @Override
    public void destroy() {
        stopScan();
        // stopScan runs first so that a finish broadcast cannot restart discovery; unregistering a
        // second time would throw.
        context.unregisterReceiver(receiver);
    }

    /**
     * @see BaseScanner#isScanning()
     */
    @Override
    public boolean isScanning() {
        // Returns the flag rather than adapter.isDiscovering(), so it stays true in the gap
        // between rounds.
        if (adapter != null)
            BluetoothLog.log(TAG, "escaneando: " + scanning + " descubriendo: " + adapter.isDiscovering());
        return scanning;
    }

    /**
     * @see BaseScanner#startScan()
     */
    @Override
    public boolean startScan() {
        if (!isBluetoothReady())
            return false;
        String message = "Empezando escaneo";
        BluetoothLog.log(TAG, message);

        // A repeated call starts nothing new but still returns true.
        if (!scanning) {
            scanning = true;
            BluetoothLog.log(TAG, "start discovery");
            lastScanTime = System.currentTimeMillis();
            adapter.startDiscovery();
        } else {
            BluetoothLog.log(TAG, "ya esta escaneando");
        }
        return true;
    }

    /**
     * @see BaseScanner#stopScan()
     */
    @Override
    public void stopScan() {
        BluetoothLog.log(TAG, "Parando escaneo");
        if (scanning) {
            // Clearing the flag before cancelling keeps the finish broadcast that follows from
            // restarting discovery.
            scanning = false;
            if (isBluetoothReady() && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            } else {
                BluetoothLog.log(TAG, "No estaba escaneando");
            }
        }
    }
}
