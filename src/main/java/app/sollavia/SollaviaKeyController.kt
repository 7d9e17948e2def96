/*
 * Drives a door unlock through an SDK session. On start it lists the stored cards and picks the
 * one whose RoomNumber attribute equals the device's manufacturer door name. If that card is
 * deployed, it activates the card and reports its info; otherwise it waits for a synchronize
 * result before checking again. The controller registers itself with the session as its listeners,
 * so SDK events come back into its overrides. Those overrides write a fixed request when a file
 * opens and turn the encrypted reply into success or error feedback. Device, selected card, door
 * name and the pending status callback are shared state set by start and by the card lookup, so
 * start must run before any event arrives.
 */
package app.sollavia

import android.os.Handler
import android.os.Looper
import app.protocol.DefaultIdScope
import app.protocol.FileInfo
import app.protocol.FileMetadata
import app.protocol.FileStatus
import app.protocol.HardwareState
import app.protocol.KeyInfo2
import app.protocol.KeyStorageMode
import app.protocol.LcIdType
import app.protocol.OperationResult
import app.protocol.TransportType
import app.util.Utilities
import com.telmerex.mobile.sdk.api.exception.SdkException
import es.dorbelor.app.BaseDatos.Models.Device
import listeners.ConnectionListener
import listeners.DataListener
import listeners.FileListener
import listeners.RegistrationListener
import listeners.StateListener
import permission.PermissionGroups
import permission.PermissionRequester
import sdk.SdkSession
import java.util.UUID

class SollaviaKeyController(
    private val sollaviaMobileKeysApiFactory: SollaviaApiFactory,
    private val permissionManager: PermissionRequester
) : SollaviaController,
    FileListener,
    ConnectionListener,
    DataListener,
    StateListener,
    RegistrationListener {

    companion object {
        /**
         * Seconds before timeoutRunnable fires; startUnlock converts this to milliseconds, 5 *
         * 1000 = 5000.
         */
        private const val TIMEOUT_SECONDS = 5
    }

    /**
     * Created at construction with the permission state at that moment; start recreates it only
     * when it is null.
     */
    private var api: SdkSession? = createApi()

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Callbacks
    private var statusCallback: ((OperationResult) -> Unit)? = null
    /**
     * Assigned only by start when it gets a non-null feedback; any event or timeout before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sollaviaSDKInterfaceFeedback: SollaviaController.Feedback

    // State
    private lateinit var device: Device

    /**
     * Assigned only when isDeviceKeyDeployed finds a matching card; openDoor runs only after that
     * check returned true, so it is set by then.
     */
    private lateinit var selectedKey: FileInfo
    /**
     * Set by findKeyForDevice on a match and otherwise left as it was; timeout and feedback calls
     * report it as the room.
     */
    private var doorName: String = ""

    /**
     * Posted by startUnlock and removed by its status callback, so it fires only if no synchronize
     * result arrives within the timeout.
     */
    private val timeoutRunnable = Runnable {
        sollaviaSDKInterfaceFeedback.onWaiting(doorName)
    }

    private fun write(data: ByteArray, keyStorageMode: KeyStorageMode, transport: TransportType) {
        api?.transmit(data, keyStorageMode, transport)
    }

    /**
     * Besides answering, this reports the matched card's status, stores that card in selectedKey
     * and, through findKeyForDevice, sets doorName. It returns false for a null or empty list, for
     * no match, and for any status other than DEPLOYED.
     */
    private fun isDeviceKeyDeployed(): Boolean {
        val keys = getKeys()
        if (keys == null || keys.isEmpty()) return false

        val deviceKey = findKeyForDevice(keys, device)
        if (deviceKey != null) {
            val keyState = deviceKey.status.toString()
            sollaviaSDKInterfaceFeedback.onFileState(keyState)
            selectedKey = deviceKey
        }

        return deviceKey?.status == FileStatus.DEPLOYED
    }

    /**
     * Reports the start, arms the timeout, then installs a status callback; setStatusCallback also
     * re-registers with the session and resets it.
     */
    private fun startUnlock() {
        sollaviaSDKInterfaceFeedback.onUnlockStarted()
        handler.postDelayed(timeoutRunnable, (TIMEOUT_SECONDS * 1000).toLong())

        // Runs on the next synchronize result: it cancels the timeout and reports a failed status.
        // Even after a failure it rechecks the card and either opens the door or reports waiting.
        setStatusCallback { result ->
            handler.removeCallbacks(timeoutRunnable)
            result?.let {
                val statusDone = it.isSuccessful
                Utilities.logMessage("SOLLAVIA_LOG", "Status: $statusDone")
                if (!statusDone) {
                    sollaviaSDKInterfaceFeedback.onStatusError(it.error.toString(), it.reason.toString())
                }
                if (isDeviceKeyDeployed()) {
                    openDoor()
                } else {
                    sollaviaSDKInterfaceFeedback.onWaiting(doorName)
                }
            }
        }
    }

    /**
     * A null device or feedback keeps the previously stored one, so the first call must pass both.
     * If the matching card is already deployed the door opens at once; otherwise startUnlock waits
     * for a synchronize result.
     */
    override fun start(device: Device?, feedback: SollaviaController.Feedback?) {
        if (api == null) api = createApi()
        feedback?.let { this.sollaviaSDKInterfaceFeedback = it }
        device?.let { this.device = it }

        if (isDeviceKeyDeployed()) {
            openDoor()
        } else {
            startUnlock()
        }
    }

    /**
     * Order matters here: registration and session reset happen before the new callback is stored
     * under the same lock that onSynchronizeResult uses.
     */
    override fun setStatusCallback(callback: ((OperationResult) -> Unit)?) {
        detachReaderListeners()
        api?.reset()
        // A null callback still detaches and resets the session and clears any earlier callback.
        synchronized(this) { statusCallback = callback }
    }

    override fun cleanup() {
        cleanupAllKeys()
    }

    /**
     * Listeners are attached before deploying so that the SDK events which follow reach this
     * controller; an SdkException is reported as error code 0 with an empty local text.
     */
    private fun openDoor() {
        try {
            // Re-attach listeners for operation processing
            attachKeyListeners()
            deployKey(selectedKey)

            val infoKey = Feature.getKeyInfo(selectedKey)
            sollaviaSDKInterfaceFeedback.onKeyInfo(infoKey, doorName)
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", e.message)
            sollaviaSDKInterfaceFeedback.onError(0, doorName, "")
        }
    }

    /**
     * Returns null when there is no session or when listing throws; callers treat that as having
     * no cards.
     */
    private fun getKeys(): List<FileInfo>? {
        return try {
            api?.listCards()
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", e.message)
            null
        }
    }

    /**
     * Scans every card without stopping, so when several match, the last one wins; for example,
     * cards with RoomNumber 101, 102 and 101 and a device named 101 yield the third card.
     */
    private fun findKeyForDevice(keys: List<FileInfo>, device: Device): FileInfo? {
        var foundKey: FileInfo? = null
        for (key in keys) {
            Utilities.logMessage("", key.status.toString())
            var roomNumber: String?=getRoomNumber(key)
            if (roomNumber==device.manufacturerDoorName) {
                doorName = device.manufacturerDoorName
                foundKey = key
            }
        }
        return foundKey
    }

    /**
     * Returns an empty string when the attribute or its string value is missing.
     */
    private fun getRoomNumber(key: FileInfo): String {
        val attr = key.getAttributes()["RoomNumber"]
        return attr?.stringValue ?: ""
    }

    /**
     * Registers this controller through registerCallback and ignores any SdkException.
     */
    private fun detachReaderListeners() {
        try {
            api?.registerCallback(this)
        } catch (ignored: SdkException) {
            // Ignore
        }
    }

    /**
     * Activates the session on the default transport, then the card, then calls addCard with true
     * in the default project scope. A failure at any step skips the remaining steps and reports
     * error 0.
     */
    private fun deployKey(key: FileInfo) {
        try {
            api?.setSessionActive(TransportDefaults.getDefaultTransport(),true)
            api?.setCardActive(key, true)
            api?.addCard(key, DefaultIdScope.LC_PROJECT_DEFAULT, true)
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", e.message)
            sollaviaSDKInterfaceFeedback.onError(0, doorName, "")
        }
    }

    // Removes deployed keys / inactivates

    private fun cleanupKey(key: FileInfo) {
        // Deactivates the card only if it is synced, and calls addCard with false only when
        // checkAccess returns true. Exceptions are logged here, so cleanupAllKeys goes on to the
        // next card.
        try {
            if (key.isSynced) {
                api?.setCardActive(key, false)
            }
            if (api?.checkAccess(key, DefaultIdScope.LC_PROJECT_DEFAULT) == true) {
                api?.addCard(key, DefaultIdScope.LC_PROJECT_DEFAULT, false)
            }
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", e.message)
        }
    }

    /**
     * onSyncComplete fires only when the card list could be read; if listing fails, nothing is
     * reported. The default-transport session is switched off only if it is active.
     */
    private fun cleanupAllKeys() {
        try {
            val keys = getKeys()
            if (keys != null) {
                for (key in keys) {
                    cleanupKey(key)
                }

                // Close active sessions
                if (api?.isSessionActive(TransportDefaults.getDefaultTransport()) == true) {
                    api?.setSessionActive(TransportDefaults.getDefaultTransport(),false)
                }
                sollaviaSDKInterfaceFeedback.onSyncComplete()
            }
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", e.message)
        }
    }

    /**
     * Differs from attachReaderListeners only in calling sendCommand instead of setCommandListener
     * for the first registration.
     */
    private fun attachKeyListeners() {
        api?.apply {
            sendCommand(this@SollaviaKeyController)
            setEventListener(this@SollaviaKeyController)
            setCardListener(this@SollaviaKeyController)
            setResultListener(this@SollaviaKeyController)
        }
    }



    /**
     * Called after encrypted data arrives, so later SDK events keep reaching this controller.
     */
    private fun attachReaderListeners() {
        api?.apply {
            setCommandListener(this@SollaviaKeyController)
            setEventListener(this@SollaviaKeyController)
            setCardListener(this@SollaviaKeyController)
            setResultListener(this@SollaviaKeyController)
        }
    }

    override fun onFileUpdated(
        fileId: FileMetadata,
        key: FileInfo,
        channelName: TransportType
    ) {
    }

    /**
     * On the transport the event came from, writes a fixed three-byte payload in
     * ENCRYPTED_MACED_FILE_KEYS mode; a failure is only logged.
     */
    override fun onFileOpened(key: FileInfo, channelName: TransportType) {
        val data = byteArrayOf(
            0, 1, 1
        )
        try {
            write(data, KeyStorageMode.ENCRYPTED_MACED_FILE_KEYS, channelName)
        } catch (e: SdkException) {
            Utilities.logMessage("SOLLAVIA_LOG", "readerReadFileEventEXCEPTION ${e.message}")
        }
    }

    override fun onFileSelected(key: FileInfo) {}

    override fun onFileFound(key: FileInfo, channelName: TransportType) {}

    override fun onFileKeyed(
        fileId: FileMetadata,
        key: FileInfo,
        channelName: TransportType
    ) {
    }

    override fun onLongState(versionId: Long, id: LcIdType, channelName: TransportType) {}

    override fun onStateLong(versionId: Long, id: LcIdType, channelName: TransportType) {}


    override fun onStateChanged(
        transport: TransportType,
        hardwareState: HardwareState
    ) {
    }

    override fun onIntegerValue(errorCode: Int, channelName: TransportType) {}

    /**
     * Only logs the result and the transport; the connection outcome does not change controller
     * state.
     */
    override fun onConnectResult(
        result: OperationResult,
        deviceId: UUID,
        channelName: TransportType
    ) {
        val statusConnect = result
        Utilities.DebugLog.logInfo("SOLLAVIA_LOG", "status: $statusConnect interfaz: $channelName")
    }

    override fun onDisconnected() {
        Utilities.logMessage("SOLLAVIA_LOG", "Synchronize started")
    }

    override fun onConnectionPrepared(
        deviceId: UUID,
        channelName: TransportType
    ) {
    }

    override fun onFileAdded(result: OperationResult) {
    }

    override fun onFileRemoved(result: OperationResult) {
    }

    /**
     * The pending callback is one-shot: it is invoked and cleared inside the same lock, so a
     * second result finds none. A null result leaves the callback in place.
     */
    override fun onSynchronizeResult(result: OperationResult?) {
        result?.let {
            synchronized(this) {
            statusCallback?.invoke(it)
            statusCallback = null}
        }
    }

    override fun onRegistrationResult(result: OperationResult) {
    }

    override fun onRegistrationError(result: OperationResult) {
    }

    override fun onUnregisterResult(result: OperationResult) {
    }

    /**
     * Passes the received key to setTransferMode together with 5000.
     */
    override fun onKeyReceived(key: KeyInfo2) {
        Utilities.DebugLog.logInfo("SOLLAVIA_LOG", "readerFoundReport: $key")
        api?.setTransferMode(key, 5000)
    }

    /**
     * Null data is treated as an empty array. The raw bytes are reported before decoding, then
     * SollaviaErrorCodes decides between two outcomes. Success is reported with doorName; an error
     * is reported with its code and message and an empty room.
     */
    override fun onEncryptedData(
        data: ByteArray?,
        keyStorageMode: KeyStorageMode,
        channelName: TransportType
    ) {
        sollaviaSDKInterfaceFeedback.onReadData(data ?: byteArrayOf(), doorName)
        attachReaderListeners()

        val errorCodes = SollaviaErrorCodes(data ?: byteArrayOf())

        if (errorCodes.isSuccess) {
            sollaviaSDKInterfaceFeedback.onSuccess(doorName)
        } else {
            sollaviaSDKInterfaceFeedback.onError(errorCodes.code, "", errorCodes.errorMessage)
        }
    }

    override fun onLcSession(
        sessionId: Long,
        id: LcIdType,
        operation: Int,
        source: UUID,
        channelName: TransportType
    ) {
    }

    /**
     * Only signals that a key was detected; no state changes.
     */
    override fun onPlainKey(keyStorageMode: KeyStorageMode, channelName: TransportType) {
        sollaviaSDKInterfaceFeedback.onKeyDetected()
    }

    override fun onBytes(data: ByteArray, channelName: TransportType) {
    }

    /**
     * Passes whether all location and Bluetooth permissions are granted at this moment, so later
     * grants reach the session only when it is created again.
     */
    private fun createApi(): SdkSession {
        return sollaviaMobileKeysApiFactory.createApi(permissionManager.hasAllPermissions(PermissionGroups.getLocationAndBluetoothPermissions()))
    }
}
