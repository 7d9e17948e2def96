/*
 * Drives Brimeno BLE scanning and door opening for a view, which hears every outcome through
 * BrimenoScanViewCallbacks. attachView starts a BrimenoScanner scan when a BRIMENO manufacturer
 * has an active permission. Each batch of scan results passes through updateScanned into
 * brimenoDevices. syncDevice refreshes keys, stores the authorized devices via setDevices and, if
 * the requested door is among them, calls connectDevice. connectDevice matches brimenoDevices by
 * name and calls openDoor, while the requesting flag blocks a second open until the first one
 * ends.
 */
package app.brimeno.ble

import app.util.Utilities
import com.brivono.fs.trframework.AccessDevice
import com.brivono.fs.trframework.KeyStatus
import com.brivono.fs.trframework.SyncType
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy
import es.dorbelor.app.BaseDatos.Models.Permission
import es.dorbelor.app.BaseDatos.TiposObjetos.ManufacturerType
import java.util.Date

/**
 * attachView must run first: brimenoFeedback is lateinit and throws if any callback path runs before
 * it is set.
 */
class BrimenoDeviceManager : BrimenoScanView {

    private lateinit var brimenoFeedback: BrimenoScanView.BrimenoScanViewCallbacks
    /**
     * Last device handed to openDoor; it is not cleared when the open ends, so cancelRequest
     * targets the most recent device.
     */
    private var connectedDevice: AccessDevice? = null
    /**
     * Set by openDoor and cleared only in the open result callback or the cancel callback; while
     * true, connectDevice reports onBusy.
     */
    private var requesting = false
    /**
     * Scan entries keyed by serial number, each stamped with the date of the batch that last
     * reported it.
     */
    private var brimenoDevices = HashMap<String, BrimenoDevice>()
    /**
     * Holds the authorized devices from the last syncDevice, not scan results; isDeviceNearby
     * searches this list.
     */
    private val scannedDevices = mutableListOf<AccessDevice>()

    /**
     * Only the scan entries are cleared; requesting, connectedDevice and the authorized list keep
     * their values.
     */
    override fun stop() {
        brimenoDevices.clear()
        Utilities.logMessage("BRIMENO_LOG", "parando")
        BrimenoScanner.stopScan()
    }

    override fun describeDevices(): String = brimenoDevices.values.joinToString { it.toString() }

    override fun syncDevice(device: Device?) {
        // Errors from either step are only logged, so the view gets no callback; an empty
        // authorized list also ends without one.
        BrimenoScanner.updateKeys(true, SyncType.TRSyncTypeFull) { _, updateKeyError: KeyStatus? ->
            if (updateKeyError != null) {
                Utilities.logMessage("BRIMENO_LOG", "updateKey error$updateKeyError")
            } else {
                Utilities.logMessage("BRIMENO_LOG", "updateKey succes ServerUpdateService")

                BrimenoScanner.getInstance().countAuthorizedDevices { authorizedDevices: ArrayList<AccessDevice>?, countAuthorizedDevicesError: KeyStatus? ->
                    if (countAuthorizedDevicesError != null) {
                        Utilities.logMessage("BRIMENO_LOG", "countAuthorizedDevices error$countAuthorizedDevicesError")
                    } else if (authorizedDevices != null) {
                        // The authorized list is replaced even when empty, before isDeviceNearby
                        // reads it below.
                        setDevices(authorizedDevices.toList())

                        if (authorizedDevices.isNotEmpty()) {
                            if (device != null) {
                                val deviceName = device.manufacturerDoorName

                                if (isDeviceNearby(deviceName)) {
                                    connectDevice(device)
                                } else {
                                    brimenoFeedback.onWrongDoor()
                                }
                            } else {
                                brimenoFeedback.onSearching()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun connectDevice(device: Device) {
        if (!requesting) {
            // Names are compared case-insensitively against scan entries, so a door found in the
            // authorized list can still miss here if no scan batch has reported it.
            val connectToDevice = brimenoDevices.values.firstOrNull {
                it.device.deviceName.uppercase() == device.manufacturerDoorName.uppercase()
            }

            // On a miss, BrimenoErrorHandler allows three onRetry calls; the fourth miss reports
            // onNoDeviceFound and resets the count, so the fifth gives onRetry again.
            if (connectToDevice != null) {
                brimenoFeedback.showDeviceName(connectToDevice.device.deviceName)
                connectedDevice = connectToDevice.device
                openDoor(connectToDevice.device, device.doorName)
            } else if (BrimenoErrorHandler.canRetry()) brimenoFeedback.onRetry() else brimenoFeedback.onNoDeviceFound()
        } else brimenoFeedback.onBusy()
    }

    /**
     * Does nothing if no device was ever opened; requesting is cleared only when the framework
     * calls back with the cancelled device.
     */
    override fun cancelRequest() {
        connectedDevice?.let { device ->
            BrimenoScanner.getInstance().cancelDeviceRequest(device) {
                Utilities.logMessage("BRIMENO_LOG", "cancelRequest: " + it.deviceName)
                requesting = false
            }
        }
    }

    override fun isDeviceNearby(deviceName: String): Boolean =
            scannedDevices.firstOrNull { it.deviceName.uppercase() == deviceName.uppercase() } != null

    override fun attachView(brimenoFeedBack: BrimenoScanView.BrimenoScanViewCallbacks) {
        this.brimenoFeedback = brimenoFeedBack
        // With its defaults this adds nothing and only prunes entries older than 10 seconds.
        updateScanned()

        // Scanning starts only if some BRIMENO manufacturer has an active permission.
        if (hasActivePermissions()) {
            BrimenoScanner.checkCanScan { canScan ->
                Utilities.logMessage("BRIMENO_LOG", " can scan: " + canScan)

                if (canScan) {
                    BrimenoScanner.startScan({ this.brimenoFeedback.onScanStart() }, { this.brimenoFeedback.onScanEnd() }, {
                        val errorName = it?.errorCode?.name?: ""
                        this.brimenoFeedback.onScanError(errorName)
                    }
                    ) {
                        // The batch is recorded before the view refreshes, so connectDevice
                        // already sees it.
                        updateScanned(it)
                        this.brimenoFeedback.onScanResults()
                    }
                }
            }

        }
    }

    // True when the device was last seen longer than the timeout before the given scan date
    private fun isRecentlyScanned(name: String, lastScanningDate: Date): Boolean =
        brimenoDevices[name]?.let { !it.isStillValid(lastScanningDate, 10000) } ?: false

    /**
     * Listed devices are stamped with lastScanningDate, then unlisted entries are dropped once
     * isStillValid fails: for a batch at 15000 ms the limit is 5000, so an entry seen at 6000 is
     * kept and one seen at 4000 is removed. A null list changes nothing.
     */
    private fun updateScanned(scannedDeviceList: List<AccessDevice>? = emptyList(), lastScanningDate: Date = Date()) {
        Utilities.logMessage("BRIMENO_LOG", "List scan: " + scannedDeviceList)

        if (scannedDeviceList != null) {
            scannedDeviceList.forEach { detectedDevice -> brimenoDevices[detectedDevice.serialNumber] = BrimenoDevice(detectedDevice, lastScanningDate) }

            // Removing through the iterator avoids a ConcurrentModificationException while the map
            // is walked.
            val it = brimenoDevices.entries.iterator()
            while (it.hasNext()) {
                val (key, _) = it.next()
                if (scannedDeviceList.none { device -> device.serialNumber == key }) {
                    if (isRecentlyScanned(key, lastScanningDate)) {
                        it.remove()
                    }
                }
            }
        } else Utilities.logMessage("BRIMENO_LOG", "List scan: null")
    }

    private fun openDoor(device: AccessDevice, doorName: String) {
        // Raised before the open is issued; the result callback sends onOpenFinished and clears it
        // for both success and failure.
        requesting = true
        brimenoFeedback.onConnecting()
        BrimenoScanner.openDevice(device) { error: KeyStatus? ->
            if (error == null) {
                brimenoFeedback.onDoorOpened(doorName)
            } else {
                val errorName = error.errorCode.toString()

                brimenoFeedback.onOpenError(errorName, error.errorMessage,
                        BrimenoErrorHandler.toOpeningResultCategory(error)
                )
            }

            brimenoFeedback.onOpenFinished()
            requesting = false
        }
        // Sent as soon as the open is requested, not after its result.
        brimenoFeedback.onSearching()
    }

    fun setDevices(devices: List<AccessDevice>) {
        scannedDevices.clear()
        scannedDevices.addAll(devices)
    }

    /**
     * A manufacturer whose tracker has no permission counts as inactive; no BRIMENO manufacturers
     * gives false.
     */
    private fun hasActivePermissions(): Boolean {
        val manufacturers = ManufacturerAssaAbloy.getAllByType(ManufacturerType.BRIMENO)

        if (manufacturers.isNotEmpty()) {
            return manufacturers.any { Permission.getPermissionByTracker(it.trackerId)?.isActive ?: false }
        }

        return false
    }

    companion object {
        const val BRIMENO_LOG = "BRIMENO_LOG"
    }
}
