/*
 * Stateless helpers for the door-opening screen: they show the hotel-service dialogs, move the
 * open button, log failed BLE unlocks, upload an opening for the newest active permission, check
 * location settings through Play services, and match devices or mobile keys to a door or tracker.
 * The dialog helpers take a nullable Context and do nothing when it is null. showConfirmDialog
 * gets its title and message from the private getConfirmTexts. requestLocationSettings builds a
 * fresh GoogleApiClient on each call, runs a one-shot settings check, sends the result through
 * LocationSettingsCallback, and then disconnects the client.
 */
package app.openui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import app.openings.OpeningRequester
import app.opening.OpeningLogger
import app.util.Utilities
import com.assaabloy.mobilekeys.api.MobileKey
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.Models.PermissionDevice
import es.dorbelor.app.assaabloy.DidNotUnlockReason
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType
import es.dorbelor.app.ui.custom.dialog.ConfirmDialog
import es.dorbelor.app.ui.custom.dialog.InfoDialog
import es.dorbelor.app.ui.custom.dialog.SystemNotification
import es.dorbelor.app.ui.custom.view.CircleButtonView
import es.dorbelor.app.ui.dialogs.DialogActionsHotel
import java.util.Calendar

object DoorUnlockHelper {
    fun showActionsDialog(
        visibleClean: Boolean, visibleNotDisturb: Boolean,
        onClickAction: (Int) -> Unit,
        fragmentManager: FragmentManager,
    ) {
        // The visibility flags go into the fragment's arguments Bundle rather than a constructor,
        // so they stay attached to the DialogActionsHotel instance.
        val arguments = Bundle()
        arguments.putBoolean("visibleClean", visibleClean)
        arguments.putBoolean("visibleNotDisturb", visibleNotDisturb)
        val dialogActionsHotel = DialogActionsHotel()
        dialogActionsHotel.setListener(object : DialogActionsHotel.ActionListener {
            override fun onAction(action: Int) {
                onClickAction.invoke(action)
                // The caller's callback runs first and the dialog is dismissed afterwards, so any
                // action closes it.
                dialogActionsHotel.dismiss()
            }
        })
        dialogActionsHotel.setArguments(arguments)
        dialogActionsHotel.show(fragmentManager, "actionsHotel")
    }

    fun showConfirmDialog(
        context: Context?, enable2: Boolean,
        typeConfirmDialog: HotelRequestType, onAccept: () -> Unit, onCancel: () -> Unit,
        fragmentManager: FragmentManager, tagDialog: String,
    ) {
        // With a null context no dialog is shown, and neither onAccept nor onCancel is ever
        // called.
        context?.let {
            // enable2 is the room's current state; the message asks for the change to its reverse.
            val textsToShow = getConfirmTexts(it, typeConfirmDialog, !enable2)
            val dialog = ConfirmDialog.createConfirmDialog(textsToShow.first, textsToShow.second)
            dialog.setListener(object : SystemNotification.DialogActionListener {
                override fun onCancelled() {
                    onCancel.invoke()
                }

                override fun onAccepted() {
                    onAccept.invoke()
                }
            })
            dialog.show(fragmentManager, tagDialog)
        }
    }

    fun moveOpenButton(clMain: ConstraintLayout, cbvOpen: CircleButtonView) {
        val constraintSet = ConstraintSet()
        // Cloning copies every existing constraint of clMain, so applying the set changes only the
        // button's bottom anchor and horizontal bias.
        constraintSet.clone(clMain)
        // 4 is ConstraintSet.BOTTOM and 0 is ConstraintSet.PARENT_ID, so the button's bottom is
        // pinned to the parent's bottom with a 60-pixel margin.
        constraintSet.connect(cbvOpen.id, 4, 0, 4, 60f.toInt())
        constraintSet.setHorizontalBias(cbvOpen.id, 0.5f)
        constraintSet.applyTo(clMain)
    }

    fun reportUnlockError(
        error: DidNotUnlockReason,
        openingResultReason: String,
        tracker: String,
        mRetries: Int,
        context: Context,
        uuid: String,
        device_spendTime: Int,
        openDuration: Int,
        doorName: String,
        manufacturerDoorName: String,
    ) {
        // Reduces the SDK's unlock reason to the category used for upload; for example
        // KeyHasExpired gives KEY_EXPIRED, and any reason not listed gives OTHER.
        val openingResult: OpeningResultCategory =
            when (error) {
                DidNotUnlockReason.KeyHasNoAccessToThisRoom, DidNotUnlockReason.KeyHasNoAccesstoThisFacility ->
                    OpeningResultCategory.WRONG_ROOM
                DidNotUnlockReason.KeyIsNotValidYet -> OpeningResultCategory.KEY_NOT_STARTED
                DidNotUnlockReason.KeyHasExpired -> OpeningResultCategory.KEY_EXPIRED
                DidNotUnlockReason.KeyIsOverridden,
                    DidNotUnlockReason.KeyIsCancelled,
                    // No es exactamente la misma pero casi
                    -> OpeningResultCategory.KEY_NOT_VALID
                else -> OpeningResultCategory.OTHER
            }

        // Logs the attempt as a BLE_AA opening, stamped with the device's current local date and
        // time at the moment of the call.
        OpeningLogger.logOpening(
            context,
            VendorOpeningType.BLE_AA, uuid, tracker,
            openingResult,
            openingResultReason,
            Utilities.calendarToStringDateTime(Calendar.getInstance()),
            device_spendTime, mRetries, openDuration, doorName, manufacturerDoorName
        )
    }

    /**
     * Uploads an opening for the device using the tracker of its most recently started permission
     * among those with both isActive and isActivo true; the result is only written to the log.
     */
    fun uploadFirstPermission(
        device: Device,
        uploadOpening: OpeningRequester,
    ) {
        // A null list, or a list with no permission passing the filter, sends no request.
        val permissions: List<Permission>? = PermissionDevice.getAllPermissionsByDevice(device)
        permissions?.let { permissionsList ->
            val filteredPermissions =
                permissionsList.filter { it.isActive && it.isActivo }
            // The comparator takes the arguments in reverse order, which gives a descending sort
            // by dateIn; index 0 is therefore the latest start date, for example a permission
            // starting in March before one starting in January.
            filteredPermissions.sortedWith(
                Comparator { o1, o2 ->
                    compareValues(
                        o2.dateIn, o1.dateIn
                    )
                }
            ).takeIf { it.isNotEmpty() }?.let { sortedPermissions ->
                uploadOpening.requestOpen(
                    sortedPermissions[0].trackerId,
                    device.idDevice,
                    object : OpeningRequester.OpeningRequestCallback {
                        override fun onFailure() {
                            Utilities.logMessage("Log_Autoregistro", "Fallo al subir apertura")
                        }

                        override fun onSuccess() {
                            Utilities.logMessage(
                                "Log_Autoregistro",
                                "Apertura subida correctamente"
                            )
                        }
                    })
            }
        }
    }

    /**
     * Reports through onResult whether the device's location settings satisfy a single low-power
     * request; a null context does nothing.
     */
    fun requestLocationSettings(
        context: Context?,
        onResult: (statusCode: Int, status: Status) -> Unit,
    ) {
        context?.let {
            val client: GoogleApiClient =
                GoogleApiClient.Builder(it).addApi(LocationServices.API).build()
            client.connect()
            val request = LocationRequest.create()
            request.priority = LocationRequest.PRIORITY_LOW_POWER
            // Sets the desired interval for active location updates. This interval is inexact.
            request.interval = 100000
            request.fastestInterval = 100000
            // Only the settings check uses this request and no location updates are requested, so
            // the 100000 ms (100 s) intervals and the single update only describe what the check
            // evaluates.
            request.numUpdates = 1
            val settingsBuilder = LocationSettingsRequest.Builder().addLocationRequest(request)
            // Asks Play services to always show the resolution dialog when the settings need
            // changing.
            settingsBuilder.setAlwaysShow(true)
            val resultCallback = LocationSettingsCallback(onResult)
            val result: PendingResult<LocationSettingsResult> =
                LocationServices.SettingsApi.checkLocationSettings(client, settingsBuilder.build())
            result.setResultCallback(ResultCallback<LocationSettingsResult> { settingsResult ->
                resultCallback.onResult(settingsResult)
                // The client exists only for this check, so it is disconnected as soon as the
                // result arrives.
                client.disconnect()
            })
        }
    }

    fun isBluetoothEnabled(mBluetoothAdapter: BluetoothAdapter): Boolean {
        return mBluetoothAdapter.isEnabled
    }

    fun postDelayedSeconds(
        mHandler: Handler,
        runnable: Runnable,
        delay: Int,
    ): Boolean {
        // Seconds are converted to milliseconds as a Long, so large delays cannot overflow Int;
        // for example delay 3 gives 3000 ms. Returns false if the Handler could not queue the
        // runnable.
        return mHandler.postDelayed(runnable, delay * 1000L)
    }

    fun showDefaultError(context: Context?, fragmentManager: FragmentManager) {
        // With a null context nothing is shown.
        context?.let {
            InfoDialog.createInfoDialog(
                it.getString(R.string.atencion),
                it.getString(R.string.default_error)
            ).show(fragmentManager, "DefaultErrorDialog")
        }
    }

    /**
     * Passes the status code and Status on unchanged for SUCCESS, RESOLUTION_REQUIRED and
     * SETTINGS_CHANGE_UNAVAILABLE; for any other code the callback is never invoked.
     */
    private class LocationSettingsCallback constructor(
        private val callback: (statusCode: Int, status: Status) -> Unit,
    ) : ResultCallback<LocationSettingsResult> {

        override fun onResult(locationSettingsResult: LocationSettingsResult) {
            val status: Status = locationSettingsResult.status
            when (status.statusCode) {
                LocationSettingsStatusCodes.SUCCESS -> {
                    // Las ubicaciones requeridas están activas
                    callback.invoke(LocationSettingsStatusCodes.SUCCESS, status)
                }
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                    // Se requiere una acción del usuario
                    callback.invoke(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, status)
                }
                LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                    // No podemos hacer nada para corregir esto
                    callback.invoke(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, status)
                }
            }
        }
    }

    /**
     * The title depends only on the request type. enable picks the message asking to turn the
     * service on, and false picks the one asking to cancel it; for example NOT_DISTURB with enable
     * false gives seguro_molestar.
     */
    private fun getConfirmTexts(
        context: Context, typeConfirmDialog: HotelRequestType, enable: Boolean,
    ): Pair<String, String> {
        return when (typeConfirmDialog) {
            HotelRequestType.CLEAN_ROOM -> {
                Pair(
                    context.getString(R.string.limpieza_de_habitacion),
                    if (enable) context.getString(R.string.seguro_limpiar_habitacion) else
                        context.getString(R.string.cancelar_limpiar_habitacion)
                )
            }
            HotelRequestType.NOT_DISTURB -> {
                Pair(
                    context.getString(R.string.no_molestar),
                    if (enable) context.getString(R.string.seguro_no_molestar) else
                        context.getString(R.string.seguro_molestar)
                )
            }
        }
    }

    /**
     * Only devices whose manufacturer door name contains a comma can match. Each one is tried in
     * Device.getAll order, and the first match is returned.
     */
    fun findDeviceByDoorId(doorID: String): Device? {
        val allDevices: List<Device> = Device.getAll()
        val devicesWithComma: List<Device> = allDevices.filter { d: Device ->
            d.getManufacturerDoorName().contains(",")
        }
        for (d in devicesWithComma) {
            val doorName: String = d.getManufacturerDoorName()
            // The candidates are each comma-separated part plus the whole name with commas
            // removed. For "A101,102" they are "A101", "102" and "A101102".
            val splitDoorIds: MutableList<String> = doorName.split(",").toMutableList()
            splitDoorIds.add(doorName.replace(",", ""))
            for (doorKey in splitDoorIds) {
                // Only the digits of each candidate are compared, so "A101" is tested as "101"; in
                // the example above, a doorID of "102" matches the second part.
                if (doorKey.filter { it.isDigit() } == doorID) {
                    return d
                }
            }
        }
        return null
    }

    /**
     * Requires every cardNumber to contain a dash: the segment after the first dash is compared
     * with tracker, so "X-123-4" is tested as "123". A card number without a dash yields a single
     * element, and index 1 throws.
     */
    fun findKeyByTracker(listKeys: List<MobileKey>, tracker: String): MobileKey? {
        return listKeys.firstOrNull { el ->
            el.cardNumber.split("-")[1] == tracker
        }
    }
}
