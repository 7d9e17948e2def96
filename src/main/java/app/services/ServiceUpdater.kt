/*
 * Contract for refreshing a building's services, reporting success or failure through callbacks.
 */
package app.services

interface ServiceUpdater {
    
    fun updateServices(buildingId: Int, onSuccess: () -> Unit, onError: () -> Unit)
    
}
