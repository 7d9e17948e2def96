/*
 * Supplies the key for ContextDataSource from SharedPreferences: a stored hex string is converted
 * back to bytes, otherwise a fresh key from generateKey is hex-encoded and committed synchronously
 * before being returned. Every getKey call reads the preferences again, so the key is not held in
 * memory between calls.
 */
package app.access

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import com.assaabloy.mobilekeys.common.tools.HexUtils

class PreferenceKeyStore(context: Context, private val preferences: SharedPreferences) : ContextDataSource(context) {

    companion object {
        /**
         * Built once at class load by StringDecoder from the decode constants and exposed to Java
         * as a static field.
         */
        @JvmField
        val preferenceKey = StringDecoder.decodeFirst(
            String(),
            (DecodeSeed.value() xor 0x9c699775.toInt()).toChar(),
            (DecodeSalt.value() xor 0x7f185eaf).toChar(),
            (DecodeBias.value() xor 0xe746d24c.toInt()).toChar()
        )
    }


    // Reads the hex-encoded key from the preferences; generates and stores a new one when none is present.
    @SuppressLint("ApplySharedPref")
    fun loadOrCreateKey(): ByteArray {
        val pin = preferences.getString(
            StringDecoder.decodeFirst(
                String(),
                (DecodeShift.value() xor 0x75619).toChar(),
                (DecodeSalt.value() xor 0x7f185ecc).toChar(),
                (DecodeBias.value() xor 0xe746d24a.toInt()).toChar()
            ), null
        )

        val key = if (pin != null) {
            HexUtils.toBytes(pin)
        } else {
            generateKey().also {
                val editor = preferences.edit()
                // commit, not apply, so a failed write is seen before the new key is handed out;
                // on failure an ApiException is thrown and the generated key is discarded.
                if (editor.putString(
                        StringDecoder.decodeSecond(
                            String(),
                            (DecodeSalt.value() xor 0x7f185eb7).toChar(),
                            (DecodeSalt.value() xor 0x7f185ee5).toChar(),
                        ), HexUtils.toHex(it)
                    )
                        .commit()
                ) {
                    // ok;
                } else {
                    throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED)
                }
            }
        }

        return key
    }

    override fun getKey(): ByteArray {
        return loadOrCreateKey()
    }

}
