/*
 * Receives connect and disconnect events for each remote device whose change the GATT server
 * reports as successful.
 */
package app.ble.server;

import android.bluetooth.BluetoothDevice;

public interface ConnectionListener {
    void onConnected(BluetoothDevice device);

    void onDisconnected(BluetoothDevice device);
}
