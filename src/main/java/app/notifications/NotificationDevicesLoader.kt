/*
 * Loads the notification devices for the current tracker on a background thread through Anko
 * doAsync. On the UI thread it passes on only those with isDisplayedFlag set. loadDevices stores
 * the callback before starting the fetch.
 */
package app.notifications

import es.dorbelor.app.BaseDatos.Models.NotificationDevice
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class NotificationDevicesLoader(
    private val sharedPreferencesManager: PreferencesManager
) : NotificationDevicesSource {

    /**
     * Must be set by loadDevices before a fetch delivers its result. A later loadDevices replaces
     * it, so any fetch still running reports to the newest callback.
     */
    private lateinit var callback: (List<NotificationDevice>) -> Unit

    override fun loadDevices(callback: (List<NotificationDevice>) -> Unit) {
        this.callback = callback
        fetchDevicesAsync()
    }

    fun fetchDevicesAsync() {
        doAsync {
            val notifications = NotificationDevice.getAllByTracker(sharedPreferencesManager.currentTracker)
            uiThread {
                callback(notifications.filter { it.isDisplayedFlag })
            }
        }
    }
}
