/*
 * Wraps a caller's schedule callback and passes each schedule response and each error straight
 * through to it unchanged.
 */
package lanmenex

import es.dorbelor.app.data.places.modelyelp.SchudeleResponse
import placesdata.PlacesDataSource

class ScheduleCallbackDelegate(
    private val callback: PlacesDataSource.ScheduleCallback
) :PlacesDataSource.ScheduleCallback {
    override fun onSuccess(response: SchudeleResponse) {
        callback.onSuccess(response)
    }

    override fun onError() = callback.onError()
}
