package app.access

/** The SDK's older storage encryption: AES-GCM under the data source's key, a fresh IV each time. */
class PreferenceCryptoStore(private val dataSource: ContextDataSource) : CryptoKeyStore() {
    override fun resetKeys() {}

    override fun hasKeys(): Boolean = true

    override fun encryptBytes(data: ByteArray, keyAlias: String?): CryptoPayload {
        val iv = StreamCipher.randomBytes(12)
        return CryptoPayload(StreamCipher.encrypt(data, dataSource.getKey(), iv), iv, keyAlias ?: "")
    }

    override fun decryptBytes(payload: CryptoPayload): ByteArray =
        StreamCipher.decrypt(payload.cipherText, dataSource.getKey(), payload.iv)

    override fun decryptText(keyAlias: String?): String = keyAlias ?: ""
}
