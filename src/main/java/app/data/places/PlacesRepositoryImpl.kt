/*
 * Serves the places data source over HTTP. Search and schedule requests go through one Retrofit
 * service, built on the shared OkHttpClient when the repository is created. The coordinates
 * request builds a backend service on every call with the stored REST token. Each request is
 * passed to enqueueWithCallbacks together with a check on the body, a success lambda and an error
 * lambda. The success lambdas use !! because their paired checks reject a null body.
 */
package app.data.places

import app.base.BaseRestClient
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import es.dorbelor.app.data.places.modelyelp.PlacesResponseYelp
import es.dorbelor.app.data.places.modelyelp.SchudeleResponse
import es.dorbelor.app.data.places.rest.PlacesService
import okhttp3.OkHttpClient
import placesdata.PlacesDataSource
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Nearby places and their opening hours from the places search (base URL: setting "app.places.url"),
 * an address's coordinates from the app's backend.
 */
class PlacesRepositoryImpl(okHttpClient: OkHttpClient, private val preferencesManager: PreferencesManager) :
    BaseRestClient(okHttpClient), PlacesDataSource {

    interface PlacesSearchService {
        @GET("businesses/search")
        fun search(@Query("latitude") latitude: Double, @Query("longitude") longitude: Double,
                   @Query("radius") radius: Int, @Query("categories") categories: String): Call<PlacesResponseYelp>

        @GET("businesses/{id}")
        fun business(@Path("id") id: String): Call<SchudeleResponse>
    }

    /**
     * The system property app.places.url is read only once, here, so changing it later has no
     * effect on this instance.
     */
    private val search = Retrofit.Builder()
        .baseUrl(System.getProperty("app.places.url", "https://api.yelp.com/v3/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(PlacesSearchService::class.java)

    override fun getPlacesNearby(latitude: Double, longitude: Double, radius: Int, categories: String,
                                 placesCallback: PlacesDataSource.PlacesCallback) =
        enqueueWithCallbacks(search.search(latitude, longitude, radius, categories), null, { it != null },
            { placesCallback.onSuccess(it!!) }, { placesCallback.onError() })

    override fun getSchedule(id: String, scheduleCallback: PlacesDataSource.ScheduleCallback) =
        enqueueWithCallbacks(search.business(id), null, { it != null },
            { scheduleCallback.onSuccess(it!!) }, { scheduleCallback.onError() })

    /** The backend answers "latitude,longitude", empty when the address has no position. */
    override fun getCoordinatesByAddress(address: String, addressCallback: PlacesDataSource.CoordinatesCallback) {
        // Built on each call, so the token in use is the one stored at the time of the call.
        val service = buildRetrofit2(preferencesManager.tokenRest, 30).create(PlacesService::class.java)
        // The check needs a comma, so a null response, null coordinates or an empty string all
        // fail it.
        enqueueWithCallbacks(service.getCoordinates(address), null, { it?.coordinates.orEmpty().contains(",") },
            {
                // For example, "40.4, -3.7" becomes 40.4 and -3.7. With more than two parts, only
                // the first two are used. A part that is not a number throws
                // NumberFormatException.
                val (latitude, longitude) = it!!.coordinates.split(",").map { c -> c.trim().toDouble() }
                addressCallback.onSuccess(latitude, longitude)
            }, { addressCallback.onError() })
    }
}
