/*
 * Turns a country code plus a city or region into a list of activities through a chain of
 * callback-based data-source calls. loadActivities stores its arguments in fields and calls
 * dispatch. run then requests a token and moves on through countries, destinations and activities,
 * each step starting from the previous callback. Each failure ends in callbackError(true, empty
 * list) and success in callbackError(false, activities), both passed through runAsync.
 */
package app.braririo.presenter

import app.base.BaseDispatcher
import app.braririo.datasource.BraririoDataSource
import app.executor.InteractorExecutor
import app.executor.MainThreadExecutor
import app.util.Utilities
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse

internal class BraririoActivitiesPresenter(interactorExecutor: InteractorExecutor,
                                            mainThreadExecutor: MainThreadExecutor,
                                            private val braririoDataSource: BraririoDataSource) : BaseDispatcher(interactorExecutor, mainThreadExecutor), ActivitiesLoader {
  /**
   * Assigned only in loadActivities, so run and the fetch steps must not be reached before
   * loadActivities has set it.
   */
  private lateinit var callbackError: (Boolean, List<ActivitiesResponse>) -> Unit
  private var language = ""
  private var countryCode = ""
  private var region = ""
  private var city = ""

  override fun loadActivities(countryISO3: String, city: String, region: String, callbackError: (Boolean, List<ActivitiesResponse>) -> Unit) {
    this.callbackError = callbackError
    language = getLanguage()
    countryCode = countryISO3
    this.city = city
    this.region = region

    dispatch()
  }

  private fun fetchActivities(destinationId: Int) {
    braririoDataSource.getActivities(destinationId, language) { listActivities ->
      runAsync { callbackError(false, listActivities) }
    }
  }

  private fun fetchCountries() {
    braririoDataSource.getCountries(language) { listCountries ->
      val country = listCountries.firstOrNull { it.getISO3() == countryCode }

      if(country != null)
        fetchDestinations(country.getId())
      else
        runAsync { callbackError(true, emptyList()) }
    }
  }

  private fun fetchDestinations(countryId: Int) {
    braririoDataSource.getDestinations(countryId, language) { listDestinations ->
      // Iterates through the results in search of a location corresponding to our city name
      var destination = listDestinations.firstOrNull { it.getName() == city }
      if (destination != null) {
        fetchActivities(destination.getId())
      } else {
        // The region is tried only when no destination name equals the city exactly; e.g. with
        // city Vigo absent and region Galicia present, Galicia's id is used.
        destination = listDestinations.firstOrNull { it.getName() == region }
        if (destination != null) {
          fetchActivities(destination.getId())
        } else {
          // Reports an error with an empty list if it is unable to locate our location
          runAsync { callbackError(true, emptyList()) }
        }
      }
    }
  }

  private fun getLanguage() : String {
    val lang = Utilities.getLanguageCode()

    // Some languages fall back to another: de gives en, and gl, ca and eu give es; any other code
    // passes through unchanged.
    return when (lang) {
      "de" -> "en"
      "gl", "ca", "eu" -> "es"
      else -> lang
    }
  }

  override fun run() {
    braririoDataSource.requestToken("YOUR_BRARIRIO_USER", "YOUR_BRARIRIO_PASSWORD") { token ->

      if (token.isNotEmpty()) {
        braririoDataSource.setToken(token)
        fetchCountries()
      } else {
        runAsync { callbackError(true, emptyList()) }
      }
    }
  }
}
