/*
 * Defines the place lookups of the data layer, each answering through its own callback instead of
 * a return value: nearby places as a Yelp-model response, a schedule by id, and coordinates for an
 * address.
 */
package placesdata

import es.dorbelor.app.data.places.modelyelp.PlacesResponseYelp
import es.dorbelor.app.data.places.modelyelp.SchudeleResponse

interface PlacesDataSource {

    interface ScheduleCallback {
        fun onSuccess(response: SchudeleResponse)
        fun onError()
    }

    interface PlacesCallback {
        fun onSuccess(response: PlacesResponseYelp)
        fun onError()
    }
    /**
     * Every onError here takes no arguments, so callers only learn that a lookup failed, not why.
     */
    interface CoordinatesCallback {
        fun onSuccess(latitude: Double, longitude: Double)
        fun onError()
    }

    fun getPlacesNearby(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categories: String,
        placesCallback: PlacesCallback
    )
    fun getSchedule(id: String, scheduleCallback: ScheduleCallback)
    fun getCoordinatesByAddress(address: String, addressCallback: CoordinatesCallback)
}
