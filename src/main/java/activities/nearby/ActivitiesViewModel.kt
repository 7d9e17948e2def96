/*
 * Fetches the activities for the building linked to the stored tracker, splits them into four
 * ranked groups and publishes each group through LiveData for observers. loadActivities finds the
 * building and asks the loader for its activities. It then takes the user position from the
 * building's saved latitude and longitude, or from an address lookup through RestApi. Last, it
 * hands the list to rankActivities. When no position can be found, the sentinel -1.0 is passed,
 * and the nearby group stays empty.
 */
package activities.nearby

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.braririo.presenter.ActivitiesLoader
import app.rest.RestApi
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse
import es.dorbelor.app.data.places.modelyelp.AddressPlace
import retrofit2.Callback
import retrofit2.Response
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ActivitiesViewModel(private val application: Application, private val getActivities: ActivitiesLoader, private val preferencesManager: PreferencesManager, private val context: Context): AndroidViewModel(application) {
    val emptyState = MutableLiveData<Boolean>()
    val customerId = MutableLiveData<Int>()
    val zeroScoreActivities = MutableLiveData<List<ActivitiesResponse>>()
    val freeActivities = MutableLiveData<List<ActivitiesResponse>>()
    val topActivities = MutableLiveData<List<ActivitiesResponse>>()
    val nearbyActivities = MutableLiveData<List<ActivitiesResponse>>()

    /**
     * Gives the great-circle distance in metres by the haversine formula, with the Earth radius as
     * 6,371,000 m; the arguments come in the order user latitude, target latitude, user longitude,
     * target longitude.
     */
    private fun haversineDistance(userLat: Double, lat: Double, userLng: Double, lng: Double): Double {
        // if null coordinates received
        if (lat== 0.0 && lng==0.0){
            // 63,710,000 m is larger than any real distance on Earth (at most about 20,015 km), so
            // activities at 0,0 sort to the end of the nearby list.
            return 6371000*10.0
        }

        val earthRadius = 6371000.0
        val dLat = Math.toRadians(lat - userLat)
        val dLng = Math.toRadians(lng - userLng)
        val radiantLat1 = Math.toRadians(userLat)
        val radiantLat2 = Math.toRadians(lat)

        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(radiantLat1) * cos(radiantLat2) *
                sin(dLng / 2) * sin(dLng / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        return earthRadius * c
    }

    /**
     * Splits the activities into groups that do not overlap, in order: zero score, then free, then
     * the best 10 by score, then the rest by distance; each step removes its picks, found by
     * equality, before the next step runs.
     */
    private fun rankActivities(activities: List<ActivitiesResponse>, lat: Double, lng: Double){
        val remainingActivities = activities.toMutableList()

        val zeroScoreActivities = remainingActivities.filter { it.score == 0.0 }
        // All of these scores are 0, and sortedWith is stable, so the second sort keeps the
        // descending id order from the first.
        val sortedZeroScoreActivities = zeroScoreActivities
            .sortedWith { a, b -> compareValues(b.id, a.id) }
            .sortedWith { a, b -> compareValues(b.score, a.score) }
        remainingActivities.removeAll { sortedZeroScoreActivities.contains(it) }

        val freeActivities = remainingActivities.filter { it.originalPrice == 0.0 && it.minimumPrice == 0.0 }
        val sortedFreeActivities = freeActivities.sortedWith { a, b -> compareValues(b.score, a.score) }
        remainingActivities.removeAll { sortedFreeActivities.contains(it) }

        val top = remainingActivities.sortedWith { a, b -> compareValues(b.score, a.score) }
        // For example, 15 paid activities with nonzero scores give 10 top activities, and the
        // other 5 go on to the nearby ranking.
        val topActivities = top.take(10)
        remainingActivities.removeAll { topActivities.contains(it) }

        var nearbyActivities = listOf<ActivitiesResponse>()
        // -1.0 for both coordinates means no user position is known, so the nearby group stays
        // empty.
        if (remainingActivities.isNotEmpty() && lat!=-1.0 && lng!=-1.0) {
            // Sorts by distance from the user, nearest first.
            nearbyActivities = remainingActivities.sortedWith { a, b ->
                val activityDistanceB = haversineDistance(lat, b.address.latitude, lng, b.address.longitude)
                val activityDistanceA = haversineDistance(lat, a.address.latitude, lng, a.address.longitude)
                compareValues(activityDistanceA, activityDistanceB)
            }.toList()
        }

        if (sortedZeroScoreActivities.isEmpty() && sortedFreeActivities.isEmpty() && topActivities.isEmpty() && nearbyActivities.isEmpty()){
            emptyState.value = false
        } else {
            this.topActivities.value = topActivities
            this.freeActivities.value = sortedFreeActivities
            this.zeroScoreActivities.value = sortedZeroScoreActivities
            this.nearbyActivities.value = nearbyActivities
        }
    }

    /**
     * The loader's result comes back through a callback, and ranking may wait on a second
     * asynchronous coordinate lookup, so the LiveData values are set later, not when this method
     * returns.
     */
    fun loadActivities() {
        val tracker = preferencesManager.currentTracker
        val building = Building.getByTracker(tracker)

        if (building != null){
            getActivities.loadActivities(building.countryCode, building.location, building.region) { empty, activities ->
                if (empty) {
                    emptyState.value = empty
                } else {
                    customerId.value = building.customerId
                    // If coordinates are already stored on DB
                    if (building.latitude.isNotEmpty() && building.longitude.isNotEmpty()){
                        rankActivities(activities, building.latitude.toDouble(), building.longitude.toDouble())
                    } else {
                        // Look up the coordinates from the building address
                        RestApi.fetchCoordinates(building.address, context, object : Callback<AddressPlace?> {
                            override fun onResponse(
                                call: retrofit2.Call<AddressPlace?>,
                                response: Response<AddressPlace?>
                            ) {
                                if (response.isSuccessful) {
                                    // A null body or null coordinates becomes an empty string,
                                    // which then takes the no-position path.
                                    val coordinates = response.body()?.coordinates ?: ""
                                    if (coordinates.isNotEmpty()) {
                                        // Expects a "latitude,longitude" string.
                                        val coords = coordinates.split(",")
                                        val lat = coords[0].trim().toDouble()
                                        val lng = coords[1].trim().toDouble()
                                        rankActivities(activities, lat, lng)
                                    } else {
                                        rankActivities(activities, -1.0, -1.0)
                                    }
                                } else {
                                    rankActivities(activities, -1.0, -1.0)
                                }
                            }

                            override fun onFailure(
                                call: retrofit2.Call<AddressPlace?>,
                                t: Throwable
                            ) {
                                rankActivities(activities, -1.0, -1.0)
                            }
                        })
                    }
                }
            }
        } else {
            // No building is linked to the current tracker, so nothing is loaded.
            emptyState.value = true
        }
    }
}
