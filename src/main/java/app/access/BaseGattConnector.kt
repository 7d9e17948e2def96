package app.access

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.util.UuidPair

/**
 * A GATT client connection to a reader: connects through [connect], hands the connection's
 * events to the subclass and, while the subclass asks for it, reconnects as the retry policy
 * allows, telling the callback when the attempts run out.
 */
abstract class BaseGattConnector(
    private val context: Context,
    private val scheduler: Scheduler,
    val devices: Map<Int, UuidPair>,
    val connectionConfig: ConnectionOptions,
    private val retryPolicy: RetryPolicy,
    private val callback: RetryPolicy.Callback
) {
    private val gattCallback = GattCallback(this)
    private var attempts = 0

    fun getConnectContext(): Context = context

    fun open(device: BluetoothDevice): BluetoothGatt {
        attempts = 0
        return connect(device, gattCallback)
    }

    abstract fun onMtuChanged(mtu: Int)

    abstract fun onConnectionStateChange(gatt: BluetoothGatt, newState: Int)

    abstract fun shouldReconnect(gatt: BluetoothGatt): Boolean

    abstract fun connect(device: BluetoothDevice, callback: GattCallback): BluetoothGatt

    internal fun stateChanged(gatt: BluetoothGatt, newState: Int) {
        onConnectionStateChange(gatt, newState)
        if (newState == BluetoothProfile.STATE_CONNECTED) attempts = 0
        if (newState != BluetoothProfile.STATE_DISCONNECTED || !shouldReconnect(gatt)) return
        gatt.close()
        if (++attempts <= retryPolicy.maxAttempts) {
            scheduler.postDelayed({ connect(gatt.device, gattCallback) }, retryPolicy.delayMillis * attempts)
        } else {
            callback.onRetriesExhausted(gatt.device)
        }
    }
}

/** Hands a GATT client's events to its connector. */
class GattCallback(private val connector: BaseGattConnector) : BluetoothGattCallback() {
    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
        connector.stateChanged(gatt, newState)

    override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
        if (status == BluetoothGatt.GATT_SUCCESS) connector.onMtuChanged(mtu)
    }
}

/** How often a lost connection is tried again, each wait [delayMillis] longer. */
class RetryPolicy(val maxAttempts: Int, val delayMillis: Long) {
    fun interface Callback {
        fun onRetriesExhausted(device: BluetoothDevice)
    }
}

/** Whether a connection waits for the device to come in range. */
class ConnectionOptions(private val autoConnect: Boolean) {
    fun autoConnect() = autoConnect
}
