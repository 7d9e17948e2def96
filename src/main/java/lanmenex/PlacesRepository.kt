/*
 * Declares the app's place operations: nearby search, schedule lookup and address geocoding answer
 * through callbacks, while category loading takes no input and returns nothing.
 */
package lanmenex

import placesdata.PlacesDataSource

interface PlacesRepository {
    fun getPlaces(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categories: String,
        placesCallback: PlacesDataSource.PlacesCallback
    )
    fun getSchedule(id: String, scheduleCallback: PlacesDataSource.ScheduleCallback)
    fun getCoordinates(address: String, addressCallback: PlacesDataSource.CoordinatesCallback)
    fun loadCategories()
}
