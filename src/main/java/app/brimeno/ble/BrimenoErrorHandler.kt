package app.brimeno.ble

import com.brivono.fs.trframework.j_2
import com.brivono.fs.trframework.s_2
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory

/**
 * Shared retry counter across all callers, since this is a singleton object.
 */
object BrimenoErrorHandler {
    private var failedAttempts = 0

    fun canRetry(): Boolean {
        // Calls one to three return true; the fourth returns false and resets to zero.
        if (failedAttempts < 3) {
            failedAttempts += 1
            return true
        }

        failedAttempts = 0

        return false
    }

    fun resetRetries() {
        failedAttempts = 0
    }

    /**
     * Errors not listed map to OTHER.
     */
    fun toOpeningResultCategory(error: j_2): OpeningResultCategory {
        return when (error.D()) {
            s_2.TRFrameworkErrorTimeValidationFailed,
            s_2.TRFrameworkErrorOpenDeviceCardDataNotAccepted -> OpeningResultCategory.KEY_NOT_VALID
            s_2.TRFrameworkErrorDeviceConnectionFailure -> OpeningResultCategory.COMMUNICATION_ERROR
            else -> OpeningResultCategory.OTHER
        }
    }
}
