/*
 * Runs Brimeno door openings on top of the BrimenoScanView callbacks. Scanning follows the stored
 * Brimeno permissions and the scan availability flag, and each open request goes either straight
 * to connectDevice or through a sync. Each callback step writes to OpeningLogger under a sessionId
 * that is renewed when a scan starts and when an open begins. Three main-looper runnables link the
 * steps: relaunchTask repeats scanning, retryTask reopens the last device, and timeoutTask ends an
 * open whose device was found but never finished. onOpenDevice must first run with a non-null
 * DoorView, because every later use of the lateinit openingManager depends on it.
 */
package app.brimeno.ble

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import app.access2.DoorView
import app.handler.HandlerDelays
import app.opening.OpeningLogger
import app.util.Utilities
import app.util.runOnDispatcher
import app.version2.AndroidVersions
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory
import es.dorbelor.app.data.opening.rest.model.upload.send.VendorOpeningType
import permission.PermissionRequester
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers

/**
 * Bridges Brimeno scan and open callbacks to the DoorView screen and the opening logs. Its delayed
 * tasks run on the main looper.
 */
class BrimenoOpeningController(
    private val context: Context,
    private val permissionManager: PermissionRequester,
    private val brimenoSdk: BrimenoScanView
) : BrimenoScanListener, BrimenoScanView.BrimenoScanViewCallbacks {


    /**
     * Empty until the first onScanStart or onOpenDevice. Registration and opening logs from the
     * same attempt share this id, so they can be matched.
     */
    private var sessionId = ""
    /**
     * Set true only in onScanStart and false in onScanEnd and onScanError. startScan never sets
     * it, so a scan that failed to attach leaves it false.
     */
    private var scanning = false
    /**
     * Holds the last value passed to onScanAvailabilityChanged; relaunchScanning restarts a scan
     * only while it is true.
     */
    private var scanRequested = false
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Both names are copied from the device in onOpenDevice, and the error, timeout and wrong-door
     * logs read them from here.
     */
    private var manufacturerDoorName = ""
    private var doorName = ""
    private var device: Device? = null
    /**
     * Only onOpenDevice assigns this field, and only with a non-null argument; any earlier read
     * throws.
     */
    private lateinit var openingManager: DoorView

    private val relaunchTask: Runnable = Runnable {
        relaunchScanning()
    }

    /**
     * When a scan is marked running, onConnecting stops it first. A new scan then starts only if
     * availability was requested. For example, with scanning true and scanRequested false the scan
     * is stopped and stays stopped.
     */
    private fun relaunchScanning() {
        Utilities.logMessage(TAG, "relaunchScanning")
        if(scanning) {
            onConnecting()
        }
        if (scanRequested) {
            startScan()
        }
    }
    private fun getDevice() = device

    private fun getOpeningManager() = openingManager

    /**
     * Returns true at the first Brimeno tracker whose permission is active. With no Brimeno
     * manufacturers, it returns false.
     */
    private fun hasActiveBrimenoPermission(): Boolean {
        val manufacturers = ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO)
        if (manufacturers.isNotEmpty()) {
            for (manufacturer in manufacturers) {
                val permission = Permission.getPermissionByTracker(manufacturer.trackerId)

                if (permission != null && permission.isActive) {
                    return true
                }
            }
        }

        return false
    }
    /**
     * Removes only pending relaunchTask posts; retryTask and timeoutTask are left alone.
     */
    private fun cancelRelaunchScan() {
        handler.removeCallbacks(relaunchTask)
    }

    /**
     * Multiplying by 1000L makes the product a Long. For example, 5 seconds becomes 5000 ms.
     */
    private fun postDelayedSeconds(runnable: Runnable, seconds: Int) {
        handler.postDelayed(runnable, seconds * 1000L)
    }
    /**
     * Refreshes the DoorView device list; onSyncDevice calls this before syncing a given device.
     */
    fun abortOpening() {
        getOpeningManager().refreshDevices()
    }
    override fun onSearching() {
        onStop()
    }

    /**
     * onOpenDevice uses this result to choose between a direct connect and a sync.
     */
    fun isDeviceKnown(deviceName: String): Boolean {
        return brimenoSdk.isDeviceNearby(deviceName)
    }

    override fun onStop() {
        // Scanning follows the permissions. It starts only when an active Brimeno permission exists
        // and no scan runs, and stops only when none exists and a scan runs. Otherwise nothing
        // changes.
        val shouldScan = hasActiveBrimenoPermission()
        if (shouldScan && !scanning) {
            Utilities.logMessage(TAG, "shouldScan true")
            startScan()
        } else if (!shouldScan && scanning) {
            Utilities.logMessage(TAG, "shouldScan false")
            stopBleScan()
        }
    }

    /**
     * From API level S onward, the BLUETOOTH_SCAN runtime permission must be granted; without it
     * nothing happens and scanning stays false. Below S, attachView is called directly with this
     * controller.
     */
    private fun startScan() {
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (permissionManager.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                brimenoSdk.attachView(this)
            }
        } else {
            brimenoSdk.attachView(this)
        }
    }

    /**
     * Uses the same permission gate as startScan, so on S and later without BLUETOOTH_SCAN, stop
     * is never called.
     */
    fun stopBleScan() {
        if (AndroidVersions.isAtLeast(Build.VERSION_CODES.S)) {
            if (permissionManager.isPermissionGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                brimenoSdk.stop()
            }
        } else {
            brimenoSdk.stop()
        }
    }

    override fun onSyncDevice(device: Device?) {
        val manufacturerDevices = ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO)
        // With no Brimeno manufacturers stored, nothing is connected.
        if (!manufacturerDevices.isNullOrEmpty()) {
            // The device list is refreshed only for a non-null device, but syncDevice is called in
            // both cases.
            if (device != null) {
                abortOpening()
            }

            brimenoSdk.syncDevice(device)
        }
    }

    /**
     * A null manager keeps the previous one, which is how reopenCurrentDevice calls this. Each
     * attempt gets a fresh sessionId, so a retry is logged as a new session.
     */
    override fun onOpenDevice(device: Device, openingManager: DoorView?) {
        if(openingManager != null){
            this.openingManager = openingManager
        }

        this.openingManager.showDevice(device)
        this.device = device
        sessionId = UUID.randomUUID().toString()

        manufacturerDoorName = device.manufacturerDoorName
        doorName = device.doorName

        var currentTracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_list_devices_brimeno, brimenoSdk.describeDevices())
        OpeningLogger.logRegistration(context, sessionId, currentTracker, logMsg)

        // A nearby device is connected directly; any other device goes through onSyncDevice and is
        // synced first.
        if (isDeviceKnown(doorName)) {
            brimenoSdk.connectDevice(device)
        } else {
            onSyncDevice(device)
        }
    }

    override fun onBusy() {
        getOpeningManager().showEmptyState()
    }

    override fun onConnecting() {
        stopBleScan()
    }

    override fun onOpenError(errorCode: String, errorMessage: String, category: OpeningResultCategory) {
        // The error is shown with the loading state on DoorView, then the code and message are
        // logged twice: once as a registration and once as an opening result.
        getOpeningManager().showLoading()

        var currentTracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_opening_error_brimeno,errorCode, errorMessage)
        OpeningLogger.logRegistration(context, sessionId, currentTracker, logMsg)

        // Reads currentTracker again from preferences, so the opening log uses the value stored at
        // this point.
        currentTracker = SharedPreferencesManager.get(context).currentTracker
        // Keeps only the part of the code before the first colon
        val errorMsg = "${errorCode.split(":")[0]}:$errorMessage"

        // Example: errorCode "E5:GATT" with errorMessage "timeout" gives "E5:timeout"; a code with
        // no colon is kept whole. idDoor falls back to -1 when no device has been opened.
        OpeningLogger.logOpening(
            context = context,
            openingType = VendorOpeningType.BLE_BRIMENO,
            uuid = sessionId,
            tracker = currentTracker,
            openingResultCategory = category,
            openingResultReason = errorMsg,
            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idDoor = device?.idDoor?:-1,
            idClient = Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            doorName = doorName,
            manufacturerDoorName = manufacturerDoorName
        )
    }

    /**
     * Cancels the timeout that showDeviceName arms, so an open that finished is not later logged
     * as NO_DEVICE_DETECTED.
     */
    override fun onOpenFinished() {
        handler.removeCallbacks(timeoutTask)
    }


    /**
     * The doorName parameter hides the field here, so both success logs use the name from the
     * callback rather than the one stored in onOpenDevice. The !! requires that onOpenDevice has
     * set device.
     */
    override fun onDoorOpened(doorName: String) {
        runOnDispatcher(
            function = {
                getOpeningManager().onDeviceSelected(getDevice()!!)},
            dispatcher = Dispatchers.Main)

        val tracker = SharedPreferencesManager.get(context).currentTracker
        val permission = Permission.getPermissionByTracker(tracker)
        // The door message is built only when the current tracker has a stored permission; with
        // none, only the logs are written.
        when(permission){
            null -> {}
            else -> {
                getOpeningManager().buildDoorMessage(manufacturerDoorName, permission)
            }
        }

        val logMsg = context.getString(R.string.msg_opening_success_brimeno, doorName)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
        OpeningLogger.logOpening(
            context = context,
            openingType = VendorOpeningType.BLE_BRIMENO,
            uuid = sessionId,
            tracker = SharedPreferencesManager.get(context).currentTracker,
            openingResultCategory = OpeningResultCategory.SUCCESS,
            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idClient = Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            idDoor = device?.idDoor?:-1 ,
            doorName = doorName,
            manufacturerDoorName = manufacturerDoorName
        )
    }

    /**
     * After 3 seconds, retryTask reopens the last device through onOpenDevice. showDeviceName
     * cancels it if the device appears first.
     */
    override fun onRetry() {
        HandlerDelays.postDelayedSeconds(handler, retryTask, 3)
    }

    private val retryTask: Runnable = Runnable {
        reopenCurrentDevice()
    }

    private val timeoutTask: Runnable = Runnable {
        onOpeningTimeout()
    }

    /**
     * Runs 10 seconds after showDeviceName unless onOpenFinished cancels it first. It disables
     * opening, cancels the SDK request, and logs NO_DEVICE_DETECTED with no idDoor.
     */
    private fun onOpeningTimeout() {
        getOpeningManager().setOpenEnabled(false)
        brimenoSdk.cancelRequest()
        val tracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_opening_timeout, doorName)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
        OpeningLogger.logOpening(
            context = context,
            openingType = VendorOpeningType.BLE_BRIMENO,
            uuid = sessionId,
            tracker = SharedPreferencesManager.get(context).currentTracker,
            openingResultCategory = OpeningResultCategory.NO_DEVICE_DETECTED,
            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idClient = Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            doorName = doorName,
            manufacturerDoorName = manufacturerDoorName
        )
    }

    /**
     * Reads the names from device instead of the stored fields. With no device, the opening log
     * gets empty names.
     */
    override fun onNoDeviceFound() {
        val tracker = SharedPreferencesManager.get(context).currentTracker
        getOpeningManager().setOpenEnabled(false)
        val logMsg = context.getString(R.string.msg_device_not_found_brimeno, device?.doorName)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
        OpeningLogger.logOpening(
            context = context,
            openingType = VendorOpeningType.BLE_BRIMENO,
            uuid = sessionId,
            tracker = tracker,
            openingResultCategory = OpeningResultCategory.NO_DEVICE_DETECTED,
            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idClient = Building.getByTracker(tracker).customerId,
            doorName = device?.doorName?:"",
            manufacturerDoorName = device?.manufacturerDoorName?:""
        )
    }

    /**
     * Logs NO_KEY_AVAILABLE and closes the dialog; unlike the other outcomes, it writes no
     * registration log.
     */
    override fun onWrongDoor() {
        val tracker = SharedPreferencesManager.get(context).currentTracker
        OpeningLogger.logOpening(
            context = context,
            openingType = VendorOpeningType.BLE_BRIMENO,
            uuid = sessionId,
            tracker = tracker,
            openingResultCategory = OpeningResultCategory.NO_KEY_AVAILABLE,
            date = Utilities.calendarToStringDateTime(Calendar.getInstance()),
            idUser = SharedPreferencesManager.get(context).currentIdBuilding,
            idClient = Building.getByTracker(SharedPreferencesManager.get(context).currentTracker).customerId,
            doorName = doorName,
            manufacturerDoorName = manufacturerDoorName
        )

        getOpeningManager().dismissDialog()
    }

    /**
     * Does nothing until onOpenDevice has stored a device.
     */
    private fun reopenCurrentDevice() {
        val device = getDevice() ?: return
        onOpenDevice(device, null)
    }

    /**
     * A found device cancels any pending retry and arms the 10-second timeout. BrimenoScanner's
     * scan is then stopped directly, without going through stopBleScan.
     */
    override fun showDeviceName(deviceName: String) {
        handler.removeCallbacks(retryTask)
        HandlerDelays.postDelayedSeconds(handler, timeoutTask, 10)
        BrimenoScanner.stopScan()
        val tracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_device_found_brimeno, deviceName)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
    }

    /**
     * Availability true starts a scan only if none is running. Availability false always calls
     * stopBleScan, whatever the scanning flag says.
     */
    override fun onScanAvailabilityChanged(available: Boolean) {
        this.scanRequested = available
        if (available) {
            if (!scanning) {
                startScan()
            }
        } else {
            stopBleScan()
        }
    }

    /**
     * Each scan gets its own session id. relaunchTask is armed for 5 seconds, and onScanResults
     * keeps pushing it back.
     */
    override fun onScanStart() {
        sessionId = UUID.randomUUID().toString()
        val tracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_start_scan_brimeno)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
        postDelayedSeconds(relaunchTask, 5)
        scanning = true
        Utilities.logMessage(TAG, "Scanning started")
    }

    /**
     * Each batch of results moves the relaunch back by DELAY_BETWEEN_SCANS, so it fires 5 seconds
     * after the last result.
     */
    override fun onScanResults() {
        cancelRelaunchScan()
        postDelayedSeconds(relaunchTask, Companion.DELAY_BETWEEN_SCANS)
    }

    /**
     * Clearing the flag lets the next onStop or availability change start a new scan. A pending
     * relaunchTask is not cancelled here.
     */
    override fun onScanError(errorMsg: String) {
        this.scanning = false
        Utilities.logMessage(TAG, "Scanning ERROR: $errorMsg")
        val tracker = SharedPreferencesManager.get(context).currentTracker
        val logMsg = context.getString(R.string.msg_fail_start_scan_brimeno, errorMsg)
        OpeningLogger.logRegistration(context, sessionId, tracker, logMsg)
    }

    /**
     * Cancels the pending relaunch, so a scan that ended does not restart by itself.
     */
    override fun onScanEnd() {
        cancelRelaunchScan()
        this.scanning = false
        Utilities.logMessage(TAG, "Scanning ended")
    }

    companion object {
        /**
         * Given in seconds, since it is passed to postDelayedSeconds.
         */
        const val DELAY_BETWEEN_SCANS = 5
        const val TAG = "BRIMENO_LOG"
    }
}
