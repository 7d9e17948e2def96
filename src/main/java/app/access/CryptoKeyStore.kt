/*
 * Provides a base class for encrypted storage: subclasses supply key reset, key presence and
 * byte-level encryption and decryption, and the open methods here build on them. The chunk helpers
 * turn an array of byte arrays into one byte array before encryptBytes, and split decryptBytes
 * output back into chunks. On failure, each helper sends an error event to the SDK listener and
 * then throws an ApiException.
 */
package app.access

import com.assaabloy.mobilekeys.api.MobileKeysApi
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException

import java.io.UnsupportedEncodingException
import java.security.InvalidKeyException

import org.bouncycastle.util.encoders.DecoderException
import org.slf4j.Logger

abstract class CryptoKeyStore : KeyAlias {

    private val logger: Logger = LoggerRegistry.getLogger(CryptoKeyStore::class.java)

    /**
     * Reports an event through the global MobileKeysApi instance; if its mobileKeys is not a
     * MobileKeysSdk or has no listener, the event is dropped.
     */
    private fun notifyError(error: ErrorEvent) {
        val sdk = MobileKeysApi.getInstance().mobileKeys as? MobileKeysSdk
        sdk?.listener?.onError(error)
    }

    @Throws(ApiException::class)
    abstract override fun resetKeys()

    abstract override fun hasKeys(): Boolean

    @Throws(ApiException::class)
    abstract override fun encryptBytes(data: ByteArray, keyAlias: String?): CryptoPayload

    @Throws(ApiException::class)
    abstract override fun decryptBytes(payload: CryptoPayload): ByteArray

    @Throws(ApiException::class)
    abstract override fun decryptText(keyAlias: String?): String

    /**
     * Decrypts [payload] using [decryptBytes] and splits the result into byte arrays.
     */
    open fun decryptChunks(payload: CryptoPayload): Array<ByteArray> {
        var result: Array<ByteArray>
        // Encoding or decoding errors from splitting are rethrown as
        // DATA_STORAGE_DECRYPTION_FAILED with the original cause. An ApiException from
        // decryptBytes is rethrown unchanged after reporting DECRYPT_FAILED.
        try {
            result = decryptBytes(payload).chunks()
        } catch (e: java.io.UnsupportedEncodingException) {
            notifyError(ErrorReport(ErrorReport.Kind.DECRYPT_FAILED))
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: DecoderException) {
            notifyError(ErrorReport(ErrorReport.Kind.DECRYPT_FAILED))
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: ApiException) {
            notifyError(ErrorReport(ErrorReport.Kind.DECRYPT_FAILED))
            throw e
        }

        return result
    }

    /**
     * Decrypts a [CryptoPayload] payload using [decryptBytes] and returns the result as a byte array.
     * A [KeyResetAction] is reported when decryption fails because of an invalid key.
     */
    @Throws(ApiException::class)
    open fun decryptWithRecovery(payload: CryptoPayload): ByteArray {
        // KeyResetAction is sent only when the ApiException's cause is an InvalidKeyException. The
        // exception is rethrown in every case, so callers still see the failure.
        try {
            val plainBytes = decryptBytes(payload)
            return plainBytes
        } catch (e: ApiException) {
            if (e.cause is InvalidKeyException) {
                notifyError(KeyResetAction())
            }
            throw e
        }
    }

    /**
     * Mirrors decryptChunks by flattening the chunks with chunksToBytes and encrypting them under
     * keyAlias. An encoding error becomes DATA_STORAGE_ENCRYPTION_FAILED, and an ApiException from
     * encryptBytes is rethrown as it is; both report ENCRYPT_FAILED first.
     */
    open fun encryptChunks(chunkArray: Array<ByteArray>, keyAlias: String?): CryptoPayload {
        try {
            val chunkBytes = chunkArray.chunksToBytes()
            val encrypted = encryptBytes(chunkBytes, keyAlias)
            return encrypted
        } catch (e: UnsupportedEncodingException) {
            notifyError(ErrorReport(ErrorReport.Kind.ENCRYPT_FAILED))
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e)
        } catch (e: ApiException) {
            notifyError(ErrorReport(ErrorReport.Kind.ENCRYPT_FAILED))
            throw e
        }
    }
}
