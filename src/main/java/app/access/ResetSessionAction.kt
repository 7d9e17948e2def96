/*
 * Resets the controller's session when invoked: both values and the device name become empty, the
 * stored response is dropped and the service listener is detached.
 */
package app.access

import functional.Callback

class ResetSessionAction(val controller: AuthorizationController) : Callback<Unit> {

    override operator fun invoke() {
        controller.primaryValue = ""
        controller.secondaryValue = ""
        controller.storeResponse(null)
        controller.authService.setListener(null)
        controller.deviceName = ""
    }
}
