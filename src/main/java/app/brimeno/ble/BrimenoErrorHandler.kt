/*
 * Keeps a process-wide count of retries granted after a door is not found, and maps framework open
 * errors to opening result categories.
 */
package app.brimeno.ble

import com.brivono.fs.trframework.KeyStatus
import com.brivono.fs.trframework.FrameworkError
import es.dorbelor.app.data.opening.rest.model.upload.send.OpeningResultCategory

object BrimenoErrorHandler {
    private var failedAttempts = 0

    /**
     * Returns true and counts up while fewer than three retries were granted; the fourth call
     * returns false and resets the count to zero.
     */
    fun canRetry(): Boolean {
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

    fun toOpeningResultCategory(error: KeyStatus): OpeningResultCategory {
        return when (error.errorCode) {
            FrameworkError.TRFrameworkErrorTimeValidationFailed,
            FrameworkError.TRFrameworkErrorOpenDeviceCardDataNotAccepted -> OpeningResultCategory.KEY_NOT_VALID
            FrameworkError.TRFrameworkErrorDeviceConnectionFailure -> OpeningResultCategory.COMMUNICATION_ERROR
            else -> OpeningResultCategory.OTHER
        }
    }
}
