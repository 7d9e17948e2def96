/*
 * Copies caller-supplied values into an AuthorizationController, then requests and stores a new
 * AuthorizationResponse when needed. execute suspends while the controller's requestResponse runs.
 */
package app.access

import com.assaabloy.mobilekeys.api.analytics.AuthorizationResponse

class AuthorizationResponseJob(
    val primaryValue: String?,
    val secondaryValue: String?,
    val controller: AuthorizationController,
    val fallbackValue: String?
) {
    suspend fun execute() {
        // Both values must be non-null and non-empty, so primary "a" with secondary "" leaves both
        // unset and only the fallback is tried.
        if (primaryValue != null && primaryValue.isNotEmpty() && secondaryValue != null && secondaryValue.isNotEmpty()) {
            controller.primaryValue = primaryValue
            controller.secondaryValue = secondaryValue
        } else {
            if (fallbackValue != null && fallbackValue.isNotEmpty()) {
                controller.fallbackValue = fallbackValue
            }
        }
        // Refetches when nothing is stored or when matchesResponse accepts the stored response.
        if (controller.response == null || controller.matchesResponse(controller.response)) {
            val obtained: AuthorizationResponse = controller.requestResponse()
            controller.storeResponse(obtained)
        }
    }
}
