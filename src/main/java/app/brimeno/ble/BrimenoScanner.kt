package app.brimeno.ble

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.util.Utilities
import com.brivono.fs.trframework.AccessDevice
import com.brivono.fs.trframework.AppConfig
import com.brivono.fs.trframework.AppStateNotifier
import com.brivono.fs.trframework.BrokerSession
import com.brivono.fs.trframework.DeviceScanner
import com.brivono.fs.trframework.DiscoverySession
import com.brivono.fs.trframework.FrameworkError
import com.brivono.fs.trframework.KeyStatus
import com.brivono.fs.trframework.MainThreadExecutor
import com.brivono.fs.trframework.RemoteSyncClient
import com.brivono.fs.trframework.SdkEnvironment
import com.brivono.fs.trframework.SessionOptions
import com.brivono.fs.trframework.SyncType
import com.brivono.fs.trframework.TRAppLifecycleObserver

/**
 * The app's one entry to the brivono framework: discovery of nearby doors by its DeviceScanner, the
 * phone's keys from its sync server, and openings by BrokerSession. Results come on the main thread.
 */
class BrimenoScanner private constructor(private val context: Context) {

    fun interface ResultCallback {
        fun onResult(error: KeyStatus?)
    }

    fun interface SyncCallback {
        fun onResult(success: Boolean, error: KeyStatus?)
    }

    fun interface DevicesCallback {
        fun onResult(devices: ArrayList<AccessDevice>?, error: KeyStatus?)
    }

    private val scanner = DeviceScanner(context, AppStateNotifier(context))
    private var syncing = false

    /** The scanner can run on this phone: it has Bluetooth Low Energy (every vendor's Bluetooth door needs it). */
    val isReady: Boolean
        get() = context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)

    /** The doors the synced keys open (their device cookies). */
    fun countAuthorizedDevices(callback: DevicesCallback) {
        val devices = ArrayList<AccessDevice>()
        AppConfig.getInstance().findCookies(0, Long.MAX_VALUE, DEVICE_COOKIE).forEach { cookie ->
            devices.add(AccessDevice().apply { updateFromRecords(null, cookie, null) })
        }
        callback.onResult(devices, null)
    }

    fun cancelDeviceRequest(device: AccessDevice, callback: (AccessDevice) -> Unit) {
        if (!BrokerSession.interruptDevice(device) { onMain { callback(device) } }) callback(device)
    }

    companion object {
        private const val DEVICE_COOKIE = 52
        private var instance: BrimenoScanner? = null

        /** Opens the framework's database and lifecycle watch; BaseApplication calls it once. */
        @JvmStatic
        fun init(application: Application) {
            SdkEnvironment.initialize(application)
            try {
                AppConfig.keyStatus(application)
            } catch (e: UnsatisfiedLinkError) {
                // A host without SQLCipher's native library (the JVM under Robolectric): no keys, no scan.
                Utilities.logMessage(BrimenoDeviceManager.BRIMENO_LOG, "framework database unavailable: " + e.message)
            }
            TRAppLifecycleObserver.register(application)
            instance = BrimenoScanner(application)
        }

        @JvmStatic
        fun getInstance(): BrimenoScanner = instance!!

        private fun onMain(task: () -> Unit) = MainThreadExecutor.post { task() }

        @JvmStatic
        fun checkCanScan(callback: (Boolean) -> Unit) {
            val context = getInstance().context
            callback(AppConfig.getInstance() != null && KeyStatus.checkBluetooth(context) == null
                    && KeyStatus.checkPermissions(context, false) == null)
        }

        @JvmStatic
        fun startScan(onStart: () -> Unit, onEnd: () -> Unit, onError: (KeyStatus?) -> Unit,
                      onResults: (List<AccessDevice>?) -> Unit) {
            val scanner = getInstance()
            val config = AppConfig.getInstance()
            val session = DiscoverySession(object : DiscoverySession.DiscoveryCallbacks {
                override fun onDiscoveryStarted() = onStart()
                override fun onDiscoveryEnded() = onEnd()
                override fun onDiscoveryError(uninitialized: Boolean, error: KeyStatus?) = onError(error)
                override fun onNearbyDevicesChanged(devices: ArrayList<AccessDevice>?) = onResults(devices)
            }, config.defaultRssiAvgParam, config.defaultIntentRssi, config.defaultIntentTime)
            scanner.scanner.startDiscovery(session, SessionOptions(scanner.context))
        }

        @JvmStatic
        fun stopScan() {
            instance?.scanner?.stopDiscovery()
        }

        /** Registers the phone with the server under the booking's invitation code. */
        @JvmStatic
        fun checkKey(host: String, invitationCode: String, callback: ResultCallback) {
            val config = AppConfig.getInstance()
            if (config.dns == null) config.setDns("https://$host")
            RemoteSyncClient.getInstance().register(invitationCode) { error -> onMain { callback.onResult(error) } }
        }

        /**
         * Downloads the phone's keys, unless not forced and the last sync is within the framework's
         * credential sync frequency (minutes); the scanner then sees the doors they open.
         */
        @JvmStatic
        fun updateKeys(force: Boolean, type: SyncType, callback: SyncCallback) {
            val scanner = getInstance()
            val config = AppConfig.getInstance()
            if (scanner.syncing) {
                callback.onResult(false, KeyStatus(FrameworkError.TRFrameworkErrorSyncActive))
                return
            }
            if (!force && System.currentTimeMillis() - config.lastCredentialSyncTime < config.credentialSyncFrequency * 60000L) {
                callback.onResult(true, null)
                return
            }
            scanner.syncing = true
            RemoteSyncClient.getInstance().syncCookies(type) { error ->
                onMain {
                    scanner.syncing = false
                    if (error == null) scanner.scanner.reloadCredentialsFromDb()
                    callback.onResult(error == null, error)
                }
            }
        }

        /** Opens the door with the user's PIN; a null error is an open door. */
        @JvmStatic
        fun openDevice(device: AccessDevice, callback: (KeyStatus?) -> Unit) {
            BrokerSession.requestOpen(device, SessionOptions(getInstance().context), AppConfig.getInstance().pendingUserPin) { _, error ->
                onMain { callback(error) }
            }
        }
    }
}
