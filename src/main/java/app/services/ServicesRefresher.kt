/*
 * Contract for refreshing stored services for one building or for every stored building.
 */
package app.services

interface ServicesRefresher {
    fun updateBuilding(buildingId: Int)
    fun updateAllBuildings()
}
