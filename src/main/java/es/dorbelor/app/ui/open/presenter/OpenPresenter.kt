/*
 * Declares the contract a presenter for DevicesView must fulfil: requests to open, close, cancel
 * and refresh, running an Action on a Device, loading and processing flags, and read-only display
 * texts plus the opening-callback and door-opener objects. It holds no state or logic itself, so
 * every behaviour comes from a subclass.
 */
package es.dorbelor.app.ui.open.presenter

import es.dorbelor.app.BaseDatos.Models.Action
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.app.base.BasePresenter
import app.brimeno.ble.BrimenoDeviceCallbacks
import app.openui.DevicesView
import lockup.ble.DoorOpener

abstract class OpenPresenter : BasePresenter<DevicesView>() {

    abstract fun setLoading(loading: Boolean)
    abstract fun executeAction(device: Device, action: Action, checkBluetooth: Boolean)
    abstract fun onCancelRequested()
    abstract fun onOpenRequested()
    abstract fun onCloseRequested()
    abstract fun onRefreshRequested()
    /**
     * How the Bluetooth, recording, auto and performer arguments are applied is left entirely to
     * the subclass.
     */
    abstract fun openDevice(device: Device, turnOnBluetooth: Boolean, record: Boolean, isAuto: Boolean, performerName: String?)
    abstract fun showDevice2(device: Device)
    abstract fun handleDevice(device: Device, isBluetooth: Boolean, shouldOpen: Boolean)
    abstract fun clearState()
    abstract fun setProcessing(processing: Boolean)

    abstract val isOpening: Boolean
    abstract val subtitle: String?
    abstract val titleText: String
    abstract val actionLabel: String
    abstract val message: String?
    abstract val openState: BrimenoDeviceCallbacks
    abstract val deviceStatus: DoorOpener

}
