/*
 * Declares the backend calls for bookings in callback style: register one booking code with this
 * device's and app's details, download the data of a list of stored trackers, and confirm which
 * trackers' data arrived. No call returns a value; each one reports back through its own callback
 * interface, whose onError gets a message that may be null.
 */
package app.permission

import es.dorbelor.app.BaseDatos.ServerObjects.RegisterResponse
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data
import es.dorbelor.app.data.tracker.rest.model.validatetracker.send.ManufacturerSend

/**
 * The backend's booking calls: register a booking code on this device, download the data of the
 * stored trackers, and confirm which trackers' data arrived.
 */
interface PermissionRepository {
    /**
     * Results arrive only through onTrackerValidate, as a RegisterResponse or an error. The three
     * manufacturer lists group the entries per lock maker.
     */
    fun validateTracker(
        tracker: String,
        buildNumber: Int,
        pushId: String,
        androidId: String,
        system: String,
        flag: Boolean,
        phoneModel: String,
        appVersion: String,
        androidVersion: String,
        manufacturersAssaAbloy: List<ManufacturerSend>,
        manufacturersBrimeno: List<ManufacturerSend>,
        manufacturersSollavia: List<ManufacturerSend>,
        onTrackerValidate: ValidateCallback
    )

    /**
     * manufacterId is nullable, so a caller may leave it out. The Data handed to onData may also
     * be null.
     */
    fun fetchTrackers(
        trackersId: List<String>,
        version: String,
        system: String,
        buildNumber: Int,
        buildingToken: String,
        manufacterId: Int?,
        onTrackersAvailable: TrackersCallback
    )

    fun sendPermissionReceived(trackers: List<String>, callback: PermissionCallback)

    /** Same as [sendPermissionReceived]. */
    fun updatePermissions(trackers: List<String>, callback: PermissionCallback) =
        sendPermissionReceived(trackers, callback)

    interface ValidateCallback {
        fun onData(response: RegisterResponse)
        fun onError(message: String?)
    }

    interface TrackersCallback {
        fun onData(data: Data?)
        fun onError(message: String?)
    }

    interface PermissionCallback {
        fun onSuccess()
        fun onError(message: String?)
    }
}
