/*
 * Wraps a caller's places callback and passes each Yelp-model places response and each error
 * straight through to it unchanged.
 */
package lanmenex

import es.dorbelor.app.data.places.modelyelp.PlacesResponseYelp
import placesdata.PlacesDataSource

class PlacesCallbackDelegate(
    private val callback: PlacesDataSource.PlacesCallback
) : PlacesDataSource.PlacesCallback {
    override fun onSuccess(response: PlacesResponseYelp) {
        callback.onSuccess(response)
    }

    override fun onError() = callback.onError()
}
