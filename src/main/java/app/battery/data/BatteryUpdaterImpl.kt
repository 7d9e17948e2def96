/*
 * Turns the lock battery readings into one map and posts it with the stored REST token. The caller
 * learns only success or error.
 */
package app.battery.data

import app.base.BaseRestClient
import app.battery.BatteryUpdater
import es.dorbelor.app.BaseDatos.Models.Battery
import es.dorbelor.app.REST.Servicios.BatteryService
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import okhttp3.OkHttpClient

/**
 * Sends the battery levels read from the locks to the backend in one request.
 */
class BatteryUpdaterImpl(okHttpClient: OkHttpClient, private val preferencesManager: PreferencesManager) :
    BaseRestClient(okHttpClient), BatteryUpdater {

    override fun loadBatteries(batteries: List<Battery>, callback: BatteryUpdater.Callback) {
        // Body shape: {"batteries": [{"id_device", "level", "date"}, ...]}. An empty list still
        // sends a request, with an empty array.
        val data = hashMapOf<String, Any>("batteries" to batteries.map {
            hashMapOf("id_device" to it.idDevice, "level" to it.level, "date" to it.date)
        })
        val service = buildRetrofit2(preferencesManager.tokenRest, 30).create(BatteryService::class.java)
        // Any non-null body counts as success. The error text is dropped because the callback
        // takes none.
        enqueueWithCallbacks(service.updateBatteries(data), null, { it != null },
            { callback.onSuccess() }, { callback.onError() })
    }
}
