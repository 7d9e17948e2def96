/*
 * Implements PlacesRepository by passing nearby-place, schedule and coordinate requests to the
 * data source, each wrapped in a delegate that forwards results to the caller's callback. Category
 * loading works locally instead. It parses a fixed JSON list of five categories in a doAsync
 * block. For each entry it saves a place type tied to the building found for the tracker stored in
 * preferences, then saves a record linking that building to the place type.
 */
package lanmenex

import config.AppConstants
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.BaseDatos.Models.BuildingPlacesType
import es.dorbelor.app.BaseDatos.Models.PlacesType
import es.dorbelor.app.app.manager.preferences.PreferencesManager
import app.async2.doAsync
import org.json.JSONObject
import placesdata.PlacesDataSource

class PlacesRepositoryImpl(
    private val preferencesManager: PreferencesManager,
    private val placesDataSource: PlacesDataSource,
    private val scheduleMapper: AppConstants
) : PlacesRepository {

    override fun getPlaces(
        latitude: Double,
        longitude: Double,
        radius: Int,
        categories: String,
        placesCallback: PlacesDataSource.PlacesCallback
    ) = placesDataSource.getPlacesNearby(
        latitude,
        longitude,
        radius,
        categories,
        PlacesCallbackDelegate(placesCallback)
    )

    override fun getSchedule(
        id: String,
        scheduleCallback: PlacesDataSource.ScheduleCallback
    ) = placesDataSource.getSchedule(id, ScheduleCallbackDelegate(scheduleCallback))

    override fun getCoordinates(
        address: String,
        addressCallback: PlacesDataSource.CoordinatesCallback
    ) = placesDataSource.getCoordinatesByAddress(address, CoordinatesCallbackDelegate(addressCallback))

    /**
     * Each entry needs an integer id and a string name, because loadCategories reads both with
     * getInt and getString, which throw on a missing key.
     */
    fun categoriesJson() = """
        {
          "categories": [
            {
              "id": 1,
              "name": "restaurant"
            },
            {
              "id": 2,
              "name": "supermarket"
            },
            {
              "id": 3,
              "name": "meal_delivery"
            },
            {
              "id": 4,
              "name": "bakery"
            },
            {
              "id": 5,
              "name": "pharmacy"
            }
          ]
        }
        """.trimIndent()

    override fun loadCategories() {

        // The work runs inside doAsync and this method takes no callback, so callers get no signal
        // when saving finishes or fails.
        doAsync {

            val categoriesJson = categoriesJson()
            val placesCategories = JSONObject(categoriesJson).getJSONArray("categories")
            // Read once before the loop, so all five categories in a run attach to the same
            // tracker's building.
            val currentTracker = preferencesManager.currentTracker

            for (i in 0 until placesCategories.length()) {

                val id = placesCategories.getJSONObject(i).getInt("id")
                val name = placesCategories.getJSONObject(i).getString("name")
                // Categories are saved as top-level items, with parent 0 and itemFinal set to
                // true.
                saveCategory(id, name, 0, currentTracker)
            }
        }
    }

    private fun saveCategory(
        itemId: Int,
        newItem: String,
        parent: Int,
        tracker: String
    ) {
        savePlaceType(parent, newItem, itemId, tracker, true)
    }

    private fun savePlaceType(
        idParent: Int,
        newItem: String,
        idNewItem: Int,
        tracker: String,
        itemFinal: Boolean
    ) {
        val placesType = PlacesType()
        // The building is looked up once per saved item, so five categories mean five lookups. The
        // same building goes on both the place type and the link record.
        val building = Building.getByTracker(tracker)
        placesType.idServiceType = idNewItem
        placesType.setName(newItem)
        placesType.building = building
        placesType.parent = idParent
        placesType.setItemFinal(itemFinal)
        // The place type is saved before the link record that references it.
        placesType.save()
        BuildingPlacesType(building, placesType).save()
    }
}
