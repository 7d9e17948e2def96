package app.access

import com.assaabloy.mobilekeys.api.analytics.AuthorizationResponse

/**
 * The SDK's analytics authorization: the values it is asked for with, the last response and
 * whether one can be asked for at all.
 */
class AuthorizationController(val authService: AuthorizationService, val session: CoroutineWorker) {
    var primaryValue = ""
    var secondaryValue = ""
    var fallbackValue = ""
    var deviceName = ""
    var response: AuthorizationResponse? = null
        private set

    val state: AuthorizationState
        get() = if (primaryValue.isNotEmpty() && secondaryValue.isNotEmpty() || fallbackValue.isNotEmpty()) {
            AuthorizationState.AVAILABLE
        } else {
            AuthorizationState.UNAVAILABLE
        }

    fun storeResponse(response: AuthorizationResponse?) {
        this.response = response
    }

    /** Whether the response has run out, so that a new one must be asked for. */
    fun matchesResponse(response: AuthorizationResponse?): Boolean =
        response == null || response.expiresAt <= System.currentTimeMillis()

    suspend fun requestResponse(): AuthorizationResponse =
        authService.authorize(primaryValue, secondaryValue, fallbackValue, deviceName)
}

enum class AuthorizationState { AVAILABLE, UNAVAILABLE }

/** Where the authorization is asked for: the values when both are set, else the fallback value. */
interface AuthorizationService {
    fun setListener(listener: ((AuthorizationResponse) -> Unit)?)

    suspend fun authorize(primary: String, secondary: String, fallback: String, deviceName: String): AuthorizationResponse
}

/** Gives the current authorization, asking for a new one when needed. */
interface CredentialStore {
    suspend fun awaitResponse(): AuthorizationResponse?
}
