/*
 * Opens a GATT connection to a Bluetooth device, using the context and auto-connect setting
 * supplied by the base connector. It then calls a method found by reflection on the returned
 * BluetoothGatt and ignores any failure from that call. MTU and connection-state callbacks do
 * nothing here, and reconnection is never requested.
 */
package app.access

import android.annotation.TargetApi
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context

import com.assaabloy.mobilekeys.api.ble.util.UuidPair

import org.slf4j.Logger

@TargetApi(value = 19)
open class GattConnector(
    context: Context,
    scheduler: Scheduler,
    devices: Map<Int, UuidPair>,
    connOpts: ConnectionOptions,
    retryPolicy: RetryPolicy,
    callback: RetryPolicy.Callback
) : BaseGattConnector(context, scheduler, devices, connOpts, retryPolicy, callback) {
    private val log: Logger = LoggerRegistry.getLogger(GattConnector::class.java)

    // Invokes a BluetoothGatt method looked up by reflection; errors are ignored
    private fun invokeReflectedGattMethod(gatt: BluetoothGatt) {
        try {
            // The method name is built at runtime from three mask values, each XORed with a
            // constant, and the lookup only matches a public method that takes no arguments.
            gatt.javaClass.getMethod(
                StringDecoder.decode(
                    "",
                    (TertiaryMask.value() xor 0x9c699738.toInt()).toChar(),
                    (SecondaryMask.value() xor 0x7f185ec0).toChar(),
                    (PrimaryMask.value() xor 0xe746d24c.toInt()).toChar()
                )
            ).invoke(gatt)
        } catch (e: Exception) {
        }
    }

    override fun onMtuChanged(mtu: Int) {
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt, newState: Int) {
    }

    /**
     * Returns false for every gatt, so this subclass never asks for a reconnect.
     */
    override fun shouldReconnect(gatt: BluetoothGatt): Boolean {
        return false
    }

    override fun connect(device: BluetoothDevice, callback: GattCallback): BluetoothGatt {
        // connectGatt returns the handle at once; the connection itself finishes asynchronously
        // through callback.
        val gatt: BluetoothGatt = device.connectGatt(getConnectContext(), connectionConfig.autoConnect(), callback)
        // Runs on the new handle before it is returned to the caller.
        invokeReflectedGattMethod(gatt)
        return gatt
    }
}
