/*
 * Contract through which a view drives a Brimeno device manager; attachView hands over the
 * callbacks that report scanning, connection and opening results back to the view.
 */
package app.brimeno.ble

import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory

/**
 * Contract between the view and an Brimeno BLE device manager.
 */
interface BrimenoScanView {
    fun stop()

    fun describeDevices(): String

    fun syncDevice(device: Device?)

    fun connectDevice(device: Device)

    fun cancelRequest()

    fun isDeviceNearby(doorName: String): Boolean

    fun attachView(view: BrimenoScanViewCallbacks)

    interface BrimenoScanViewCallbacks {
        fun showDeviceName(deviceName: String)

        fun onDoorOpened(doorName: String)

        // The category comes from BrimenoErrorHandler.toOpeningResultCategory.
        fun onOpenError(errorCode: String, message: String, category: OpeningResultCategory)

        // BrimenoDeviceManager sends this after either onDoorOpened or onOpenError.
        fun onOpenFinished()

        fun onNoDeviceFound()

        fun onWrongDoor()

        fun onSearching()

        fun onConnecting()

        fun onScanResults()

        fun onScanStart()

        fun onScanEnd()

        fun onScanError(errorCode: String)

        // BrimenoDeviceManager sends this for a missing device while retries remain, and
        // onNoDeviceFound once they run out.
        fun onRetry()

        fun onBusy()
    }
}
