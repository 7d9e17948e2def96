/*
 * Supplies the per-device logic behind the GATT server: map a device to its client, take written
 * data and serve read data by offset, and learn of MTU changes and service-add results.
 */
package app.ble.server;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import app.bluetooth.BluetoothReader;

public interface GattRequestHandler {
    BluetoothReader findClient(BluetoothDevice device);

    boolean handleWrite(BluetoothReader client, int offset, byte[] value, boolean isLast);

    void setMtu(BluetoothDevice device, int mtu);

    void notifyServiceAdded(UUID serviceId, boolean success);

    byte[] readValue(BluetoothReader client, int offset);

    void finishRead(BluetoothReader client);
}
