package app.brimeno.ble

import app.access2.DoorView
import es.dorbelor.app.BaseDatos.Models.Device

/**
 * Device events passed from door handling to the Brimeno layer.
 */
interface BrimenoDeviceCallbacks {

    fun onStop()

    fun onSyncDevice(device: Device?)

    fun onOpenDevice(device: Device, door: DoorView?)

    fun onScanAvailabilityChanged(canScan: Boolean)
}
