package app.access

import android.content.Context

/** The source of the key that the SDK's older storage encrypts with: here one made per process. */
open class ContextDataSource(val context: Context) {
    private val storedKey: ByteArray by lazy { generateKey() }

    open fun getKey(): ByteArray = storedKey.copyOf()

    fun generateKey(): ByteArray = StreamCipher.randomBytes(32)
}
