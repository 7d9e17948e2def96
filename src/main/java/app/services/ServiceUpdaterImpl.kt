/*
 * Fetches a building's contract in the background using the current tracker from preferences, then
 * runs the caller's success or error callback on the UI thread.
 */
package app.services

import datasource.ServicesDataSource
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class ServiceUpdaterImpl(private val servicesDataSource: ServicesDataSource,
                         private val preferencesManager: PreferencesManager) : ServiceUpdater {
    
    override fun updateServices(buildingId: Int, onSuccess: () -> Unit, onError: () -> Unit) {
        doAsync {
            servicesDataSource.fetchContract(buildingId, preferencesManager.currentTracker, object : ServicesDataSource.ContractCallback {
                override fun onSuccess() {
                    // Each result is posted back to the UI thread because the data source may call
                    // back on the background thread started by doAsync.
                    uiThread {
                        onSuccess.invoke()
                    }
                }
                
                override fun onError() {
                    uiThread {
                        onError.invoke()
                    }
                }
            })
        }
    }
}
