package app.sollavia

import android.content.Context

/**
 * Readable text of a reader's error code for the opening log.
 */
object SollaviaErrorMessages {

    @JvmStatic
    fun getErrorMessage(context: Context, errorCode: Int, detailed: Boolean): String = describe(errorCode)

    fun describe(errorCode: Int): String = "Error %d (0x%02X)".format(errorCode, errorCode and 0xFF)
}
