package links

import android.content.Context

/**
 * Builds the links on the device: a static map image (base URL: setting "app.maps.url") as wide as
 * the screen, a marker on the position.
 */
class LocalLinkStore(private val context: Context) : LinkStore {
    override fun getMapUrl(latitude: String, longitude: String): String {
        val width = minOf(context.resources.displayMetrics.widthPixels, 640)
        return System.getProperty("app.maps.url", "https://maps.googleapis.com/maps/api/staticmap") +
            "?zoom=16&size=${width}x${width / 2}&markers=$latitude,$longitude"
    }
}
