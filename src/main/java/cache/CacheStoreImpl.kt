/*
 * save stores each battery reading as a Battery row tied to its device and stamped with the
 * current time. refresh sends every stored row to the BatteryUpdater and deletes those same rows
 * only on success. On error the rows stay for the next refresh.
 */
package cache

import android.content.Context
import app.battery.BatteryUpdater
import app.util.Utilities
import com.activeandroid.query.Select
import es.dorbelor.app.BaseDatos.Models.Battery
import es.dorbelor.app.BaseDatos.Models.Device
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import java.util.Calendar

/**
 * Keeps the battery levels in the local database until the backend has them.
 */
class CacheStoreImpl(context: Context, preferencesManager: PreferencesManager, private val batteryUpdater: BatteryUpdater) :
    CacheStore {

    override fun save(serialNumber: String, status: Int) {
        // A serial number with no stored device is dropped without saving.
        val device = Device.getDeviceBySerialNumber(serialNumber) ?: return
        Battery(device.idDevice, status, Utilities.calendarToString(Calendar.getInstance())).save()
    }

    override fun refresh() {
        val batteries = Select().from(Battery::class.java).execute<Battery>()
        // With no stored rows, no request is made.
        if (batteries.isEmpty()) return
        batteryUpdater.loadBatteries(batteries, object : BatteryUpdater.Callback {
            // Only the rows read before the request are deleted, so rows saved while it was
            // running stay for the next refresh.
            override fun onSuccess() = batteries.forEach { it.delete() }
            override fun onError() {}
        })
    }
}
