package app.ble.role;

import android.bluetooth.BluetoothDevice;
import android.util.SparseArray;

/**
 * Events of the BLE central role (BleController): scan results and the role's state.
 */
public interface CentralListener {

    void onScanResult(BluetoothDevice device, boolean connectable, SparseArray scanData, int rssi, int txPower, long timestamp);

    void setCentralState(boolean initialized);

    void setCentralScanning(boolean scanning);
}
