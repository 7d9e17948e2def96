/*
 * Builds the SDK session, given whether all required permissions were granted when it is called.
 */
package app.sollavia

import sdk.SdkSession

fun interface SollaviaApiFactory {
    fun createApi(hasPermissions: Boolean): SdkSession
}
