/*
 * Callback-based source of countries, destinations and activities, plus token request and storage;
 * the presenter sets the token before any other request.
 */
package app.braririo.datasource

import es.dorbelor.app.data.braririo.model.BraririoCountry
import es.dorbelor.app.data.braririo.model.BraririoDestination
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse

internal interface BraririoDataSource {
  fun getCountries(language: String, callback : (List<BraririoCountry>) -> Unit)
  /**
   * The presenter treats an empty token string passed to the callback as a failure.
   */
  fun requestToken(user: String, password: String, callback: (String) -> Unit)
  fun getDestinations(countryId: Int, language: String, callback: (List<BraririoDestination>) -> Unit)
  fun getActivities(destinationId: Int, language: String, callback: (List<ActivitiesResponse>) -> Unit)

  fun setToken(token: String)
}
