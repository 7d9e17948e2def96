/*
 * Turns Android GATT server callbacks into calls on a GattEventHandler, posting each event to a
 * Scheduler so the handler runs there instead of on the calling thread. The scheduler is held only
 * weakly: once it is collected, events are dropped silently, but write responses are still sent.
 * Responses need setServer to have been called first; until then sendResponse does nothing.
 * Descriptor writes are sorted by comparing the written bytes with the standard enable and disable
 * notification values.
 */
package app.access

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback as BaseGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import java.lang.ref.WeakReference
import java.util.Arrays
import org.slf4j.Logger

class GattServerCallback(
    scheduler: Scheduler,
    private val handler: GattEventHandler,
    private val serviceAddedCallback: ((Int, BluetoothGattService) -> Unit)? = null,
) : BaseGattServerCallback() {
    private val logger: Logger = LoggerRegistry.getLogger(this::class.java)
    /**
     * Weak, so this callback does not keep the scheduler alive; every handler call below is
     * skipped when get() returns null.
     */
    private val targetRef: WeakReference<Scheduler> = WeakReference(scheduler)

    override fun onServiceAdded(
        status: Int,
        service: BluetoothGattService,
    ) {
        super.onServiceAdded(status, service)
        // Called directly on the calling thread rather than posted, and for failed statuses too.
        serviceAddedCallback?.invoke(status, service)
    }

    override fun onNotificationSent(
        device: BluetoothDevice,
        status: Int,
    ) {
        super.onNotificationSent(device, status)
        val ref = targetRef.get()
        ref?.post {
            when (status) {
                BluetoothGatt.GATT_SUCCESS -> {
                    handler.onNotificationComplete(device)
                }
                else -> {
                    // Failures are only logged, so the handler never hears about them.
                    logger.e { "Failed to send notification: $status" }
                }
            }
        }
    }

    fun setServer(bluetoothGattServer: BluetoothGattServer) {
        server = bluetoothGattServer
    }

    private var server: BluetoothGattServer? = null

    private fun sendResponse(
        device: BluetoothDevice,
        requestId: Int,
        value: ByteArray,
    ) {
        logger.d { "[GattServerCallback] Server: Send response: requestId=$requestId" }
        // Always reports success at offset 0 and echoes the received bytes back; with no server
        // set, no response goes out and the request is left unanswered.
        server?.sendResponse(
            device,
            requestId,
            BluetoothGatt.GATT_SUCCESS,
            0,
            value,
        )
    }

    override fun onConnectionStateChange(
        device: BluetoothDevice,
        status: Int,
        newState: Int,
    ) {
        super.onConnectionStateChange(device, status, newState)
        val ref = targetRef.get()
        ref?.post {
            // Connecting and disconnecting states match neither branch and are ignored.
            when (newState) {
                BluetoothProfile.STATE_DISCONNECTED -> {
                    handler.onDeviceDisconnected(device)
                }
                BluetoothProfile.STATE_CONNECTED -> {
                    handler.onDeviceConnected(device)
                }
            }
        }
    }

    override fun onCharacteristicWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        characteristic: BluetoothGattCharacteristic,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray,
    ) {
        super.onCharacteristicWriteRequest(
            device,
            requestId,
            characteristic,
            preparedWrite,
            responseNeeded,
            offset,
            value,
        )

        val data = value
        val ref = targetRef.get()

        // Each write reaches the handler as one whole value; offset and preparedWrite are not
        // passed on, so a long write split into chunks arrives as separate calls.
        ref?.post {
            handler.onCharacteristicWrite(device, data)
        }

        // Sent right away, so the response may leave before the posted handler has run.
        if (responseNeeded) {
            sendResponse(device, requestId, value)
        }
    }

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray,
    ) {
        super.onDescriptorWriteRequest(
            device,
            requestId,
            descriptor,
            preparedWrite,
            responseNeeded,
            offset,
            value,
        )
        val data = value
        val ref = targetRef.get()
        // Any other value, such as the indication-enable bytes, matches neither branch: no handler
        // call is made, but a requested response is still sent.
        when {
            Arrays.equals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, data) -> {
                logger.d { "[GattServerCallback] Server: Device $device subscribed to notifications" }
                ref?.post {
                    handler.onDescriptorEnabled(device, descriptor)
                    // After enabling, the handler gets the same completion signal it receives
                    // after a notification is sent successfully.
                    handler.onNotificationComplete(device)
                }
            }

            Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, data) -> {
                logger.d { "[GattServerCallback] Server: Device $device unsubscribed from notifications" }
                ref?.post {
                    handler.onNotificationDisabled(device)
                }
            }
        }
        if (responseNeeded) {
            // The descriptor's stored value is updated only when a response is requested.
            descriptor.value = data
            sendResponse(device, requestId, value)
        }
    }

    override fun onMtuChanged(
        device: BluetoothDevice,
        mtu: Int,
    ) {
        val ref = targetRef.get()

        // The log line is also inside the post, so nothing is logged once the scheduler has been
        // collected.
        ref?.post {
            logger.d { "[GattServerCallback] Server: MTU changed to $mtu" }
            handler.onMtuChanged(device, mtu)
        }
    }
}
