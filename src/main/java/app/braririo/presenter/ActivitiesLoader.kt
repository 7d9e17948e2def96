/*
 * Loads activities for an ISO3 country code, city and region, and reports an error flag and list
 * to the callback.
 */
package app.braririo.presenter

import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse

interface ActivitiesLoader {
  fun loadActivities(countryISO3: String, city: String, region: String, callbackError: (Boolean, List<ActivitiesResponse>) -> Unit)
}
