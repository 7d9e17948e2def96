/*
 * Two BLE scanners built on BleStateController: one scans through BluetoothLeScanner, the other
 * through the adapter's older LE-scan calls. Their shared base fetches the adapter from the
 * BluetoothManager on each access. It treats scanning as ready only while BLE is enabled and
 * permitted for the configured mode, calls restart after a scan failure, and cancels the scheduled
 * start and stop tasks on release. checkPermission starts the scan and stopScan ends it. Each
 * answers false when no adapter or scanner exists.
 */
package app.access

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import com.assaabloy.mobilekeys.api.ble.BleSupportHelper

/** What both readers share: ready while BLE is on and permitted; a failed scan is restarted. */
abstract class BleReaderBase(context: Context, scheduler: Scheduler, callbacks: TaskQueue, config: BleConfig) :
    BleStateController(context, scheduler, callbacks, config) {
    protected val adapter: BluetoothAdapter?
        get() = context.getSystemService(BluetoothManager::class.java)?.adapter

    override fun isScanReady() = isBleEnabled() && BleSupportHelper.hasBlePermission(context, config.bluetoothMode())

    override fun onScanError() = restart()

    override fun onScanResult() {}

    override fun onScanStart() {}

    override fun onScanStop() {}

    override fun cleanupScan() = scheduler.cancel(startTask)

    override fun onRelease() {
        scheduler.cancel(startTask)
        scheduler.cancel(stopTask)
    }
}

/** BLE scanning through the adapter's LE scanner (API 24 and up). */
@SuppressLint("MissingPermission")
class ModernBleReader(context: Context, scheduler: Scheduler, callbacks: TaskQueue, config: BleConfig) :
    BleReaderBase(context, scheduler, callbacks, config) {
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) = this@ModernBleReader.onScanResult()

        override fun onScanFailed(errorCode: Int) = onScanError()
    }

    override fun checkPermission(): Boolean {
        // With no adapter or LE scanner, as when Bluetooth is off, nothing is started and false is
        // returned.
        val scanner = adapter?.bluetoothLeScanner ?: return false
        scanner.startScan(scanCallback)
        onScanStart()
        return true
    }

    override fun stopScan(): Boolean {
        val scanner = adapter?.bluetoothLeScanner ?: return false
        scanner.stopScan(scanCallback)
        onScanStop()
        return true
    }
}

/** BLE scanning through the adapter's older LE scan calls (up to API 23). */
@Suppress("DEPRECATION")
@SuppressLint("MissingPermission")
class LegacyBleReader(context: Context, scheduler: Scheduler, callbacks: TaskQueue, config: BleConfig) :
    BleReaderBase(context, scheduler, callbacks, config) {
    private val scanCallback = BluetoothAdapter.LeScanCallback { _, _, _ -> onScanResult() }

    /**
     * onScanStart runs only when startLeScan reports success. A null adapter counts as failure.
     */
    override fun checkPermission(): Boolean = (adapter?.startLeScan(scanCallback) == true).also { if (it) onScanStart() }

    override fun stopScan(): Boolean {
        val adapter = adapter ?: return false
        adapter.stopLeScan(scanCallback)
        onScanStop()
        return true
    }
}
