/*
 * Encrypts and decrypts byte arrays with symmetric keys held in a platform KeyStore, one key per
 * CipherModes.Mode, with the mode's name used as the alias. The public overrides resolve an alias,
 * get or generate the key through getOrCreateKey, and hand off to private helpers that set up a
 * Cipher and stream data through processCipher. Encryption returns a CryptoPayload holding the
 * cipher text, the IV the cipher produced and the alias, and decryption needs all three to reach
 * the same key and IV. All KeyStore access goes through one lazily loaded instance that
 * KeyStoreHolder shares. The streaming buffer size comes from a device check made once per
 * instance.
 */
package app.access

import android.annotation.TargetApi
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.collections.CollectionUtils2
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import functional.Callback
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import javax.crypto.Cipher
import javax.crypto.CipherOutputStream
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import keygen.KeyGenSpecs
import kotlin.jvm.internal.Lambda
import org.slf4j.Logger

/**
 * Cryptography services for KeyStore data.
 */
@TargetApi(Build.VERSION_CODES.M)
open class KeyStoreEncryptor(private val preferences: SharedPreferences) : CryptoKeyStore() {

    private val logger2: Logger = LoggerRegistry.getLogger(KeyStoreEncryptor::class.java)

    /**
     * There is one entry, so the buffer is 2 * 1024 = 2048 bytes when LegacyDeviceCheck reports
     * true, and the 16 * 1024 = 16384 default otherwise.
     */
    private val candidates: List<CheckEntry> = CollectionUtils2.singletonList(CheckEntry(LegacyDeviceCheck, 2 * 1024))

    // Buffer size for streaming through the cipher: taken from the first matching entry, else the default.
    private val bufferSize: Int = candidates.firstOrNull { it.predicateChecked.invoke() }?.priority ?: (16 * 1024)

    /**
     * Streams the whole input through the already initialised cipher into memory, bufferSize bytes
     * at a time, and returns every byte the cipher emitted, including its final block.
     */
    private fun processCipher(cipher: Cipher, input: ByteArray): ByteArray {
        var output: CipherOutputStream? = null
        try {
            val input2 = ByteArrayInputStream(input)
            val output2 = ByteArrayOutputStream()
            output = CipherOutputStream(output2, cipher)
            input2.copyTo(output, bufferSize)
            input2.close()
            // Closing the cipher stream finishes the cipher and flushes its last block into
            // output2, so toByteArray must come after it. Clearing output stops the finally block
            // from closing the stream a second time.
            output.close()
            output = null
            return output2.toByteArray()
        } finally {
            // The stream is still non-null here only when an exception cut the copy short. A close
            // failure is not rethrown, so the first exception keeps propagating.
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                    logger2.javaClass
                }

            }
        }
    }

    /**
     * Decrypts with the IV saved at encryption time. Security and I/O failures become an
     * ApiException with the decryption-failed code, and the public decryptBytes wraps that again.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun decryptBytes(cipherText: ByteArray, key: Key, iv: ByteArray): ByteArray {
        try {
            val cipher = createCipher()
            val ivSpec = IvParameterSpec(iv)
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec)
            return processCipher(cipher, cipherText)
        } catch (e: GeneralSecurityException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        } catch (e: IOException) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }

    }

    /**
     * Encrypts under the given key and packs the result with the alias, so decryption can look up
     * the same key later.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private fun encryptBytes(plainText: ByteArray, key: Key, alias: String): CryptoPayload {
        try {
            val cipher = createCipher()
            val encryptMode = Cipher.ENCRYPT_MODE
            cipher.init(encryptMode, key)
            val cipherText = processCipher(cipher, plainText)
            // init gets no IV, so the IV the cipher picked is read back after processing and
            // stored in the payload for decryptBytes.
            val iv = cipher.iv
            return CryptoPayload(cipherText, iv, alias)
        } catch (e: InvalidKeyException) {
            // For a rejected key, the message is built from the alias, the key's algorithm and
            // format, and the length of its encoding, which makes the failing key identifiable in
            // the error.
            val sb = StringBuilder(StringDecoder.decodeSecond("",
                (XorShiftSource.xorCharFirst() xor 0x7f185e1b).toChar(), (SplitMixSource.nextSeedValue() xor 0x75638).toChar()))
                    .append(alias).append(StringDecoder.decodeFirst("",
                (SplitMixSource.nextSeedValue() xor 0x7568c).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185e51).toChar(),
                (XorKeyB.xorCharThird() xor 0xe746d24a.toInt()).toChar())).append(key.algorithm)
                    .append(StringDecoder.decodeSecond("",
                        (XorShiftSource.xorCharFirst() xor 0x7f185e49).toChar(), (SeedTable.initSeed() xor 0x9c699737.toInt()).toChar()))
                    .append(key.format).append(StringDecoder.decodeSecond("",
                (SplitMixSource.nextSeedValue() xor 0x756e3).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee3).toChar()))
            val encoded = key.encoded
            // Uses the length of the encoded bytes when the key exposes them, and a fixed text
            // when key.encoded is null.
            val text = encoded?.size?.toString() ?: StringDecoder.decodeFirst("",
                (XorKeyB.xorCharThird() xor 0xe746d2a1.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d282.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563e).toChar())
            throw RuntimeException(sb.append(text).toString(), e)
        } catch (e: GeneralSecurityException) {
            // Other failures are wrapped unchecked; the public encryptBytes turns every exception
            // into an ApiException.
            throw RuntimeException(e)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Open so a subclass can supply another transformation. Encryption and decryption both call
     * it, so the two sides stay matched.
     */
    @Throws(NoSuchPaddingException::class, NoSuchAlgorithmException::class)
    open fun createCipher(): Cipher {
        val transformation = StringDecoder.decodeSecond("",
            (SplitMixSource.nextSeedValue() xor 0x75637).toChar(), (SeedTable.initSeed() xor 0x9c699730.toInt()).toChar())
        return Cipher.getInstance(transformation)
    }

    /**
     * A KeyStoreException counts as absent, so callers such as deleteKey simply skip the alias.
     */
    open fun containsKey(alias: String): Boolean {
        try {
            return KeyStoreHolder.getKeyStore(sKeyStoreHolder).containsAlias(alias)
        } catch (e: KeyStoreException) {
            return false
        }
    }

    /**
     * Returns the stored key only when getKey yields one and the alias is still listed. In any
     * other case it generates a new key under the alias, so this call never returns null.
     */
    @Throws(UnrecoverableKeyException::class, NoSuchAlgorithmException::class, KeyStoreException::class, NoSuchProviderException::class, InvalidAlgorithmParameterException::class)
    open fun getOrCreateKey(alias: String): Key {
        var key: Key? = KeyStoreHolder.getKeyStore(sKeyStoreHolder).getKey(alias, null)
        if (key != null) {
            val b = KeyStoreHolder.getKeyStore(sKeyStoreHolder).containsAlias(alias)
            if (b) {
                return key
            }
        }
        // Reached on a first use or after deleteKey. Data encrypted under an earlier key with this
        // alias cannot be decrypted with the new one.
        key = generateKey(alias)

        return key
    }

    /**
     * Builds a 128-bit key for encryption and decryption with no user authentication. Because
     * randomized encryption is not required, callers may supply their own IVs, as decryptBytes
     * does.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Throws(NoSuchProviderException::class, NoSuchAlgorithmException::class, InvalidAlgorithmParameterException::class)
    open fun generateKey(alias: String): Key {
        val algorithm = StringDecoder.decodeSecond("",
            (XorKeyB.xorCharThird() xor 0xe746d2ee.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563a).toChar())
        val provider = StringDecoder.decodeFirst("",
            (SplitMixSource.nextSeedValue() xor 0x756a0).toChar(), (SplitMixSource.nextSeedValue() xor 0x75696).toChar(), (XorKeyB.xorCharThird() xor 0xe746d24c.toInt()).toChar())
        val keyGenerator = KeyGenerator.getInstance(algorithm, provider)
        val keyBits = KEY_BITS
        // The spec carries the alias, and getOrCreateKey later looks the key up by that alias in
        // the shared KeyStore.
        val paramBuilder: KeyGenParameterSpec.Builder = KeyGenSpecs.forAlias(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(StringDecoder.decodeFirst("",
                    (SeedTable.initSeed() xor 0x9c6997c6.toInt()).toChar(), (XorKeyB.xorCharThird() xor 0xe746d26d.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699730.toInt()).toChar()))
                .setEncryptionPaddings(StringDecoder.decodeSecond("",
                    (SeedTable.initSeed() xor 0x9c699750.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75639).toChar()))
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .setKeySize(keyBits)
        keyGenerator.init(paramBuilder.build())
        val key: SecretKey = keyGenerator.generateKey()
        return key
    }

    /**
     * Deletes only an existing alias. A KeyStoreException is swallowed, so removing a missing or
     * unreadable key is silent.
     */
    open fun deleteKey(alias: String) {
        try {
            if (this.containsKey(alias)) {
                KeyStoreHolder.getKeyStore(sKeyStoreHolder).deleteEntry(alias)
            }
        } catch (e: KeyStoreException) {
            logger2.javaClass
        }

    }

    /**
     * Picks a key per mode: the transform is parsed into a CipherModes.Mode, with STANDARD passed
     * as the default, and the constant's name becomes the alias. Any failure, including from key
     * creation, becomes an encryption-failed ApiException.
     */
    override fun encryptBytes(plainText: ByteArray, transform: String?): CryptoPayload {
        val payload: CryptoPayload
        try {
            val alias = CipherModes.Mode.parse(transform, CipherModes.Mode.STANDARD).name
            payload = encryptBytes(plainText, getOrCreateKey(alias), alias)
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, e)
        }

        return payload
    }

    /**
     * The key comes from the payload's alias through getOrCreateKey. If that alias has no key, a
     * fresh one is generated and decryption of the old cipher text cannot succeed.
     */
    override fun decryptBytes(payload: CryptoPayload): ByteArray {
        try {
            return decryptBytes(payload.cipherText, getOrCreateKey(payload.alias), payload.iv)
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
        }

    }

    /**
     * Parses and normalizes the text into a mode, then replaces that mode's key and returns the
     * alias name. The key is deleted before it is recreated, so payloads made under the old key no
     * longer decrypt.
     */
    override fun decryptText(text: String?): String {
        return try {
            val alias = CipherModes.Mode.parse(text, CipherModes.Mode.STANDARD).normalize().name
            deleteKey(alias)
            getOrCreateKey(alias)
            alias
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }

    }

    /**
     * Deletes the key for every mode, then removes one preference entry. If a deletion throws, the
     * preference is left untouched, because the second block never runs.
     */
    override fun resetKeys() {
        try {
            for (mode in CipherModes.Mode.values()) {
                deleteKey(mode.name)
            }
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }

        try {
            // commit writes synchronously, so the removal is persisted before resetKeys returns or
            // throws.
            preferences.edit()
                    .remove(StringDecoder.decodeSecond("",
                        (XorShiftSource.xorCharFirst() xor 0x7f185efd).toChar(), (SplitMixSource.nextSeedValue() xor 0x7563f).toChar()))
                    .commit()
        } catch (e: Exception) {
            throw ApiException(InternalErrorCode.INTERNAL_ERROR, e)
        }

    }

    /**
     * Returns false whatever keys the KeyStore holds.
     */
    override fun hasKeys(): Boolean {
        return false
    }

    /**
     * Zero-argument predicate used as the only CheckEntry condition for choosing the buffer size.
     */
    private object LegacyDeviceCheck : Lambda<Boolean>(0), Callback<Boolean> {

        override fun invoke(): Boolean {
            return isLegacyDevice()
        }

        /**
         * Below API 24, checks whether the manufacturer or the brand matches a given name.
         */
        fun isLegacyDevice(): Boolean {
            var found = false
            // From API 24 upward the check is skipped and the result stays false.
            if (Build.VERSION.SDK_INT < 24) {
                val check = StringDecoder.decodeFirst("",
                    (XorShiftSource.xorCharFirst() xor 0x7f185e6b).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185eb7).toChar(), (XorShiftSource.xorCharFirst() xor 0x7f185ee1).toChar())
                // The comparison ignores case, and either the manufacturer or the brand matching
                // is enough.
                val any = CollectionUtils2.asList(arrayOf(Build.MANUFACTURER, Build.BRAND)).any { it.equals(check, true) }
                found = any
            }
            return found
        }
    }

    /**
     * Initializer for sKeyStoreLazy. Each invoke opens and loads a new KeyStore, but the lazy runs
     * it only once.
     */
    object KeyStoreSupplier : Lambda<KeyStore>(0), Callback<KeyStore> {

        override fun invoke(): KeyStore {
            return loadStore()
        }
        fun loadStore(): KeyStore {
            return KeyStoreHolder.openKeyStore(sKeyStoreHolder)
        }
    }

    /**
     * Reaches the KeyStore through static helpers. getKeyStore returns the single cached instance,
     * and openKeyStore creates a new one.
     */
    class KeyStoreHolder {
        private fun createKeyStore(): KeyStore {
            try {
                val store = KeyStore.getInstance(StringDecoder.decodeSecond("",
                    (XorShiftSource.xorCharFirst() xor 0x7f185e44).toChar(), (SplitMixSource.nextSeedValue() xor 0x75638).toChar()))
                // Loading with null parameters initialises the store with no input stream or
                // password. Any failure surfaces as a decryption-failed ApiException, even during
                // encryption.
                store.load(null)
                return store
            } catch (e: Exception) {
                throw ApiException(InternalErrorCode.DATA_STORAGE_DECRYPTION_FAILED, e)
            }
        }

        companion object {

            // Creates and loads a new KeyStore instance.
            fun openKeyStore(holder: KeyStoreHolder): KeyStore {
                return holder.createKeyStore()
            }

            // Returns the lazily created, shared KeyStore.
            fun getKeyStore(sKeyStoreHolder: KeyStoreHolder): KeyStore {
                return sKeyStoreHolder.getCachedKeyStore()
            }
        }

        private fun getCachedKeyStore(): KeyStore {
            return keyStoreLazy.value
        }
    }

    /**
     * Pairs a condition with an int that the encryptor uses as a buffer size. Equality and hashing
     * use both fields.
     */
    class CheckEntry(private val check: Callback<Boolean>, val priority: Int) {

        val predicate: Callback<Boolean>
            get() = check

        val predicateChecked: Callback<Boolean>
            get() = check

        val priorityChecked: Int
            get() = priority

        /**
         * Copies the entry, replacing only the arguments given.
         */
        fun newCandidate(check: Callback<Boolean> = this.check, priority: Int = this.priority): CheckEntry {
            return CheckEntry(check, priority)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is CheckEntry) return false

            // Conditions are compared with their own equals, so two distinct callback objects make
            // the entries unequal even if they behave alike.
            if (check != other.check) return false
            return priority == other.priority
        }

        override fun hashCode(): Int {
            // For example, a check whose hash is 7 with priority 2048 hashes to 7 * 31 + 2048 =
            // 2265.
            return check.hashCode() * 31 + priority
        }

        override fun toString(): String {
            return StringBuilder(StringDecoder.decodeSecond("",
                (SeedTable.initSeed() xor 0x9c699747.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699735.toInt()).toChar()))
                    .append(check)
                    .append(StringDecoder.decodeSecond("",
                        (XorShiftSource.xorCharFirst() xor 0x7f185e52).toChar(), (XorKeyB.xorCharThird() xor 0xe746d248.toInt()).toChar()))
                    .append(priority)
                    .append(')')
                    .toString()
        }
    }

    companion object {

        /**
         * Key size passed to setKeySize in generateKey.
         */
        private val KEY_BITS = 128

        private val sStoreType: String = StringDecoder.decodeFirst("",
            (SeedTable.initSeed() xor 0x9c6997b1.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c6997ab.toInt()).toChar(), (SeedTable.initSeed() xor 0x9c699730.toInt()).toChar())

        private val sKeyAlgorithm = StringDecoder.decodeFirst("",
            (SeedTable.initSeed() xor 0x9c6997fb.toInt()).toChar(), (SplitMixSource.nextSeedValue() xor 0x75647).toChar(), (XorKeyB.xorCharThird() xor 0xe746d248.toInt()).toChar())

        /**
         * The one holder passed to every KeyStoreHolder helper in this class.
         */
        private val sKeyStoreHolder = KeyStoreHolder()

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getKeyStore still
         * load the store only once.
         */
        private val sKeyStoreLazy = lazy(KeyStoreSupplier)

        val keyStoreLazy: Lazy<KeyStore>
            get() = sKeyStoreLazy
    }

}
