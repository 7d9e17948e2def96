/*
 * Each callback receives the BluetoothDeviceInfo of the device involved. ConnectionFactory hands
 * an implementation of this interface to every connection it builds.
 */
package bluetooth;

import lockup.ble2.BluetoothDeviceInfo;

import com.dorbelor.lockupbluetooth.OpenError;

/**
 * A callback interface with methods that will be called on various Bluetooth events.
 */
public interface ConnectionListener {
    void onConnecting(BluetoothDeviceInfo bluetoothDeviceInfo);

    /**
     * Only onError carries a second argument, the OpenError describing what went wrong.
     */
    void onError(BluetoothDeviceInfo bluetoothDeviceInfo, OpenError error);

    void onConnected(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onDisconnected(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onDataReceived(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onReady(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onStopped(BluetoothDeviceInfo bluetoothDeviceInfo);

    void onSocketAccepted(BluetoothDeviceInfo bluetoothDeviceInfo);
}
