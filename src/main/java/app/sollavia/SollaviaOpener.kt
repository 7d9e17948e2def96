/*
 * Connects a Sollavia lock SDK to the app's opening flow. startOpening stores the device and
 * DoorView, then starts the SDK with this object as its Feedback listener. Most callbacks then
 * write registration and opening records through OpeningLogger, tagged with the current tracker
 * from SharedPreferencesManager and with the transactionId created in onFileState. Outcome
 * callbacks drive the DoorView, either directly or through Dispatchers.Main. A ten-second
 * main-thread timeout is armed in onKeyInfo and disarmed in onReadData; if it fires, the SDK is
 * cleaned up and a NO_DEVICE_DETECTED opening is logged.
 */
package app.sollavia

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.access2.DoorView
import app.codec.ByteConverter
import app.opening.OpeningLogger
import app.util.Utilities
import app.util.runOnDispatcher
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType
import kotlinx.coroutines.Dispatchers
import java.util.Calendar
import java.util.UUID

/**
 * Sollavia SDK callbacks are turned into opening logs and DoorView updates. startOpening must run
 * before any callback that touches openingManager or device, or the lateinit access throws.
 */
class SollaviaOpener(
    private val context: Context,
    private val sollaviaSdk: SollaviaController,
) : AccessDataUpdater, SollaviaController.Feedback {

    /**
     * The timeout reads this field through the opener reference, so a timeout that is already
     * armed acts on whichever view the last startOpening call passed in.
     */
    private lateinit var openingManager: DoorView
    private lateinit var device: Device
    /**
     * Correlation id shared by the registration and opening records of one session. Each
     * onFileState replaces it with a fresh random UUID, and every later log reuses it until the
     * next onFileState.
     */
    private var transactionId: String = ""

    /**
     * Bound to the main looper, so the timeout runnable executes on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Built once and kept, so that removeCallbacks in onReadData matches the same instance that
     * postTimeout queued. removeCallbacks drops every pending post of that instance, so several
     * onKeyInfo calls are all cancelled together.
     */
    private val timeoutRunnable = createTimeoutRunnable()

    private var pendingDoorName: String? = null

    /**
     * Detaches this listener by clearing the SDK status callback.
     */
    override fun onCancel() {
        sollaviaSdk.setStatusCallback(null)
    }

    override fun onFileState(selectedKeyStatus: String) {
        Utilities.logMessage(TAG, selectedKeyStatus)
        // Each key-status report starts a new id, so records from this point on are grouped apart
        // from earlier ones.
        transactionId = UUID.randomUUID().toString()

        OpeningLogger.instance.logRegistration(
            context,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_key_status_sollavia, selectedKeyStatus)
        )
    }

    override fun startOpening(device: Device, openingManager: DoorView) {
        // The fields are assigned before sollaviaSdk.start, so callbacks triggered by the start
        // find them initialised.
        this@SollaviaOpener.device = device
        this@SollaviaOpener.openingManager = openingManager

        openingManager.showDevice(device)

        sollaviaSdk.start(device, this@SollaviaOpener)
    }

    override fun onUnlockStarted() {
        openingManager.refreshDevices()
    }

    override fun onSuccess(doorName: String) {
        // The permission is looked up by the current tracker. If none matches, the door message is
        // skipped, but the success is still logged below.
        val permission =
            Permission.getPermissionByTracker(SharedPreferencesManager.get(context).getCurrentTracker())
        permission?.let { openingManager.buildDoorMessage(doorName, it) }

        // This is the success record: an empty error message, -1 in the positional slot after the
        // customer id, and doorName filling both the manufacturer and app door-name fields.
        OpeningLogger.instance.logOpening(
            context,
            VendorOpeningType.BLE_SOLLAVIA,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            OpeningResultCategory.SUCCESS,
            "",
            Utilities.calendarToString(Calendar.getInstance()),
            SharedPreferencesManager.get(context).currentIdBuilding,
            Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            -1,
            manufacturerDoorName = doorName,
            doorName = doorName,
        )

        // The string resource receives the literal "true" as its argument, mirroring the "false"
        // that onError passes.
        OpeningLogger.instance.logRegistration(
            context,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_open_sollavia, "true")
        )

        // Device selection is scheduled through Dispatchers.Main rather than being called on
        // DoorView directly.
        postDeviceToManager(device)
    }

    override fun onKeyInfo(infoKey: String, doorName: String) {
        // Arms the timeout. postDelayed takes milliseconds, so 10000 means ten seconds before
        // onOpeningTimeout runs unless onReadData removes it first.
        postTimeout(handler, timeoutRunnable)
        OpeningLogger.instance.logRegistration(
            context,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_activate_file_sollavia, infoKey)
        )
    }

    override fun onWaiting(doorName: String) {
        // Logged as NO_KEY_AVAILABLE using named arguments, so the error message and the other
        // unnamed parameters keep their defaults.
        OpeningLogger.instance.logOpening(
            context,
            VendorOpeningType.BLE_SOLLAVIA,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            OpeningResultCategory.NO_KEY_AVAILABLE,
            date = Utilities.calendarToString(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idClient = Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            manufacturerDoorName = doorName,
        )

        openingManager.dismissDialog()
    }

    override fun onError(errorCode: Int, doorName: String, manufacturerDoorName: String) {
        // SollaviaErrorMessages resolves the error text with false as its third argument. It is
        // resolved once for this registration and again for the opening record below.
        OpeningLogger.instance.logRegistration(
            context,
            transactionId, SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(
                R.string.msg_open_fail_sollavia,
                "false",
                SollaviaErrorMessages.getErrorMessage(
                    context,
                    errorCode,
                    false,
                )
            )
        )

        // Example: errorCode 141 gives KEY_EXPIRED. That category is logged and then posted, so
        // applyResultCategory calls navigateToActions.
        val category = categoryFromErrorCode(errorCode)
        OpeningLogger.instance.logOpening(
            context,
            VendorOpeningType.BLE_SOLLAVIA,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            category,
            SollaviaErrorMessages.getErrorMessage(context, errorCode, false),
            Utilities.calendarToString(Calendar.getInstance()),
            SharedPreferencesManager.get(context).currentIdBuilding,
            Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            -1,
            doorName,
            manufacturerDoorName
        )

        postResultCategory(category)
    }

    override fun onSyncComplete() {
        OpeningLogger.instance.logRegistration(
            context,
            transactionId, SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_remove_active_file_sollavia)
        )
    }

    override fun onReadData(response: ByteArray, doorName: String) {
        pendingDoorName = doorName

        OpeningLogger.instance.logRegistration(
            context,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_payload_sollavia, ByteConverter.toHex(response))
        )

        // Receiving data ends the exchange. The SDK is cleaned up and the pending timeout is
        // cancelled, so onOpeningTimeout does not also log NO_DEVICE_DETECTED for this attempt.
        sollaviaSdk.cleanup()
        handler.removeCallbacks(timeoutRunnable)
    }

    override fun onKeyDetected() {
        OpeningLogger.instance.logRegistration(
            context,
            transactionId,
            SharedPreferencesManager.get(context).getCurrentTracker(),
            context.getString(R.string.msg_reader_polling_sollavia)
        )
    }

    override fun onStatusError(status: String, reason: String) {
        val getAllSollavia =
            ManufacturerAssaAbloy.getAllByType(ManufacturerType.SOLLAVIA)

        // Writes one registration per Sollavia manufacturer entry, under that entry's tracker
        // rather than the current one. Nothing is logged if the list is empty.
        for (m in getAllSollavia) {
            OpeningLogger.instance.logRegistration(
                context,
                "",
                m.trackerId,
                context.getString(
                    R.string.msg_failure_synchronize_sollavia,
                    status,
                    reason
                ),
                null
            )
        }
    }

    // Maps lock error codes to the reported result category
    private fun categoryFromErrorCode(errorCode: Int): OpeningResultCategory {
        // The branches are checked top-down and the first match wins. A code in none of the lists,
        // for example 999, falls through to OTHER, which applyResultCategory turns into
        // showLoading.
        return when (errorCode) {
            117, 149, 150, 128 -> OpeningResultCategory.KEY_NOT_VALID
            154, 255 -> OpeningResultCategory.OTHER
            178 -> OpeningResultCategory.KEY_NOT_STARTED
            141 -> OpeningResultCategory.KEY_EXPIRED
            127, 122, 123 -> OpeningResultCategory.WRONG_ROOM
            113, 135, 137, 152 -> OpeningResultCategory.OTHER
            134, 136, 129 -> OpeningResultCategory.KEY_NOT_VALID
            else -> OpeningResultCategory.OTHER
        }
    }

    private fun createTimeoutRunnable(): Runnable {
        // Captures this opener and hands it to the companion's onOpeningTimeout, which reaches the
        // private fields through that reference.
        return Runnable { onOpeningTimeout(this@SollaviaOpener) }
    }

    private fun postResultCategory(category: OpeningResultCategory) {
        // Wraps applyResultCategory in a Dispatchers.Main call, so onError's DoorView reaction is
        // not made directly from the callback.
        runOnDispatcher(
            { applyResultCategory(category) },
            Dispatchers.Main
        )
    }

    private fun postDeviceToManager(device: Device) {
        runOnDispatcher(
            { openingManager.onDeviceSelected(device) },
            Dispatchers.Main
        )
    }

    private fun postTimeout(handler: Handler, runnable: Runnable): Boolean {
        // Returns postDelayed's Boolean, which is false when the main looper cannot accept the
        // message.
        return handler.postDelayed(runnable, 10000)
    }

    private fun applyResultCategory(category: OpeningResultCategory) {
        // Only the categories that categoryFromErrorCode produces get their own branch. Any other
        // category, such as NO_KEY_AVAILABLE, lands in the fallback and shows loading.
        when (category) {
            OpeningResultCategory.WRONG_ROOM -> openingManager.setRefreshing(false)
            OpeningResultCategory.KEY_NOT_STARTED -> openingManager.navigateToActions()
            OpeningResultCategory.KEY_EXPIRED -> openingManager.navigateToActions()
            OpeningResultCategory.KEY_NOT_VALID -> openingManager.dismissDialog()
            OpeningResultCategory.OTHER -> openingManager.showLoading()
            else -> openingManager.showLoading()
        }
    }

    companion object {
        private val TAG = "SOLLAVIA_LOG"

        // Runs when no response arrived from the lock in time
        private fun onOpeningTimeout(opener: SollaviaOpener) {
            // Runs on the main thread because the handler uses the main looper. Opening is
            // disabled and the SDK is cleaned up before anything is logged.
            opener.openingManager.setOpenEnabled(false)
            opener.sollaviaSdk.cleanup()

            OpeningLogger.instance.logRegistration(
                opener.context,
                opener.transactionId,
                SharedPreferencesManager.get(opener.context).getCurrentTracker(),
                opener.context.getString(
                    R.string.msg_opening_timeout_assa_abloy
                )
            )

            // The timeout outcome is recorded as NO_DEVICE_DETECTED under the transactionId in
            // effect when the timer fired.
            OpeningLogger.instance.logOpening(
                opener.context,
                VendorOpeningType.BLE_SOLLAVIA,
                opener.transactionId,
                SharedPreferencesManager.get(opener.context).getCurrentTracker(),
                OpeningResultCategory.NO_DEVICE_DETECTED,
                date = Utilities.calendarToString(Calendar.getInstance()),
                idUser = SharedPreferencesManager.get(opener.context).currentIdBuilding,
                idClient = Building.getByTracker(SharedPreferencesManager.get(opener.context).currentTracker).customerId,
            )
        }
    }
}
