package app.access

/** Encryption under named keys, as the SDK's storage uses it. */
interface KeyAlias {
    fun resetKeys()

    fun hasKeys(): Boolean

    fun encryptBytes(data: ByteArray, keyAlias: String?): CryptoPayload

    fun decryptBytes(payload: CryptoPayload): ByteArray

    /** Makes the key of the alias anew and returns the alias used. */
    fun decryptText(keyAlias: String?): String
}
