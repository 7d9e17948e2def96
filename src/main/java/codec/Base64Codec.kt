/*
 * Encodes and decodes with Android's Base64 and NO_WRAP, so no line breaks are written. JvmStatic
 * lets Java call both as statics.
 */
package codec

import android.util.Base64

/** Base64 without line breaks. */
object Base64Codec {
    @JvmStatic fun encodeToString(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
    @JvmStatic fun decode(text: String): ByteArray = Base64.decode(text, Base64.NO_WRAP)
}
