/*
 * Exposes the controller's AuthorizationResponse as a CredentialStore, fetching and storing a new
 * one on demand.
 */
package app.access

import com.assaabloy.mobilekeys.api.analytics.AuthorizationResponse

class AuthorizationSource(val controller: AuthorizationController) : CredentialStore {

    override suspend fun awaitResponse(): AuthorizationResponse? {
        // Returns null without requesting anything while the controller is UNAVAILABLE.
        if (controller.state == AuthorizationState.UNAVAILABLE) {
            return null
        } else {
            // Uses the same refetch rule as AuthorizationResponseJob.
            if (controller.response == null || controller.matchesResponse(controller.response)) {
                val obtained: AuthorizationResponse = controller.requestResponse()
                controller.storeResponse(obtained)
            }
            return controller.response
        }
    }
}
