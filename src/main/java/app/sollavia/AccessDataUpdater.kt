package app.sollavia

import app.access2.DoorView
import es.dorbelor.app.BaseDatos.Models.Device

/**
 * Opens a Sollavia lock and reports the progress to the door screen.
 */
interface AccessDataUpdater {
    fun startOpening(device: Device, openingManager: DoorView)

    fun onCancel()

    /** Same as [startOpening]. */
    fun openDevice(device: Device, openingManager: DoorView) = startOpening(device, openingManager)

    /** Called on each background sync; the Sollavia keys are refreshed when an opening starts. */
    fun update() {}
}
