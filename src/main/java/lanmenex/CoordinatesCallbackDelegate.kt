/*
 * Wraps a caller's coordinates callback and forwards each success, with its latitude and
 * longitude, and each error to it unchanged.
 */
package lanmenex

import placesdata.PlacesDataSource

class CoordinatesCallbackDelegate(
    private val callback: PlacesDataSource.CoordinatesCallback
) : PlacesDataSource.CoordinatesCallback {
    override fun onSuccess(latitude: Double, longitude: Double) {
        callback.onSuccess(latitude, longitude)
    }

    override fun onError() = callback.onError()
}
