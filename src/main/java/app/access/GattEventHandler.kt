package app.access

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattDescriptor

/** What the SDK's GATT server does with the events that [GattServerCallback] posts to its scheduler. */
interface GattEventHandler {
    fun onNotificationComplete(device: BluetoothDevice)

    fun onDeviceDisconnected(device: BluetoothDevice)

    fun onDeviceConnected(device: BluetoothDevice)

    fun onCharacteristicWrite(device: BluetoothDevice, data: ByteArray)

    fun onDescriptorEnabled(device: BluetoothDevice, descriptor: BluetoothGattDescriptor)

    fun onNotificationDisabled(device: BluetoothDevice)

    fun onMtuChanged(device: BluetoothDevice, mtu: Int)
}
