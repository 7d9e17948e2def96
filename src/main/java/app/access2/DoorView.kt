/*
 * Contract that a door screen implements so a controller can drive loading, the open button, the
 * device list, refresh state, selection, navigation and dialog dismissal. buildDoorMessage takes a
 * tracker and a Permission.
 */
package app.access2

import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.Permission

interface DoorView {
    fun showLoading()
    fun setOpenEnabled(enabled: Boolean)
    fun buildDoorMessage(tracker: String, permission: Permission): Unit?
    fun showDevice(device: Device)
    fun refreshDevices()
    fun showEmptyState()
    fun setRefreshing(refreshing: Boolean)
    fun onDeviceSelected(device: Device)
    fun navigateToActions()
    fun dismissDialog()
}
