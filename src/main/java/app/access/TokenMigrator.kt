package app.access

import android.content.SharedPreferences

/**
 * Moves the stored tokens from one encryption to another. A token is a preference whose value is
 * a payload in chunks (cipher text, IV, key alias) that the old store decrypts; other values stay.
 */
object TokenMigrator {
    @JvmStatic
    fun saveTokens(from: CryptoKeyStore, to: CryptoKeyStore, preferences: SharedPreferences): Boolean {
        val editor = preferences.edit()
        for ((key, value) in preferences.all) {
            val plain = try {
                val chunks = (value as? String ?: continue).toByteArray(Charsets.UTF_8).chunks()
                from.decryptBytes(CryptoPayload(chunks[0], chunks[1], String(chunks[2], Charsets.UTF_8)))
            } catch (e: Exception) {
                continue
            }
            val payload = to.encryptBytes(plain, null)
            editor.putString(key, arrayOf(payload.cipherText, payload.iv, payload.alias.toByteArray(Charsets.UTF_8)).chunks())
        }
        return editor.commit()
    }
}
