/*
 * Keeps routes that have failed in insertion order. All three methods lock on the same instance,
 * so adds and lookups from different threads are serialized.
 */
package app.routes

import okhttp3.Route
import java.util.LinkedHashSet

class FailedRouteStore {

    private val failedRoutes: MutableSet<Route> = LinkedHashSet()

    @Synchronized
    fun failed(route: Route) {
        failedRoutes.add(route)
    }

    @Synchronized
    fun add(failedRoute: Route) {
        failedRoutes.add(failedRoute)
    }

    @Synchronized
    operator fun contains(route: Route) = route in failedRoutes
}
