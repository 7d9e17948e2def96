/*
 * Provides the shared random, hashing and key-derivation logic for keystore-backed secure
 * channels. A subclass supplies per-slot material through loadStoredKey; deriveKey hashes the
 * reader's nonce with it, and storeKey and loadKey use the result to encrypt or decrypt the reader
 * payload into a new nonce. initRandom must run before any method that uses randomSource.
 */
package keystore;

import android.os.Build;

import app.model.HceDeviceCheck;
import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;
import aescrypto.AesCrypto;
import com.telmerex.mobile.sdk.errors.SdkException;
import com.telmerex.mobile.sdk.crypto.CryptoException;
import transport.secure.SecureChannel;

public abstract class BaseKeyStoreSc implements SecureChannel {

    /**
     * Static, so setAlias from any instance, including the subclass constructor, changes it for
     * every instance.
     */
    public static String keyAlias = "KeyStoreScBase";
    public SecurityCategory protectionLevel;
    public AesCrypto randomSource;

    public void initRandom() throws SdkException {
        try {
            randomSource = new AesCrypto();
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    @Override
    public void storeKey(int i, ReaderAdvertisement readerCapabilities) throws SdkException {
        try {
            // The key is derived from the current nonce before setNonce replaces it, so these two
            // steps cannot be swapped.
            byte[] deriveKey = deriveKey(i, readerCapabilities);
            readerCapabilities.setNonce(randomSource.encryptWithIv(readerCapabilities.getChecksum(), deriveKey, readerCapabilities.getPayload()));
        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    @Override
    public byte[] getCardSerial() throws SdkException {
        // A new 16-byte value is generated on every call rather than stored.
        return randomBytes(16);
    }

    public byte[] randomBytes(int i) throws SdkException {
        try {
            return AesCrypto.generateRandomBytes(i);
        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    @Override
    public byte[] decryptData(byte[] bArr) throws SdkException {
        try {
            return randomSource.sha256(bArr);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    @Override
    public void loadKey(int i, ReaderAdvertisement readerCapabilities) throws SdkException {
        try {
            byte[] deriveKey = deriveKey(i, readerCapabilities);
            readerCapabilities.setNonce(randomSource.decryptWithIv(readerCapabilities.getChecksum(), deriveKey, readerCapabilities.getPayload()));
        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    @Override
    public SecurityCategory getSession() {
        // Devices passing the HCE check skip the keystore probe; otherwise the result falls back
        // to SW_PROTECTION below API 23 or when the probe throws. Building the probe instance also
        // resets the static alias.
        if (HceDeviceCheck.isSupported()) {
            return SecurityCategory.NO_PROTECTION;
        }
        SecurityCategory securityCategory = SecurityCategory.SW_PROTECTION;
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                AndroidKeyStoreCipher androidKeyStoreCipher = new AndroidKeyStoreCipher();
                return androidKeyStoreCipher.detectSecurityCategory();
            } catch (SdkException e) {
            }
        }
        return securityCategory;
    }

    public abstract byte[] loadStoredKey(int i) throws SdkException;

    public void setAlias(String str) {
        keyAlias = str;
    }

    // First 16 bytes of the hash over the nonce followed by the stored key.
    public final byte[] deriveKey(int i, ReaderAdvertisement readerCapabilities) throws SdkException {
        try {
            // For a 16-byte nonce and a 32-byte slot the buffer is 48 bytes, nonce at offsets 0 to
            // 15 and stored key at 16 to 47; an empty slot makes loadStoredKey throw.
            byte[] nonce = readerCapabilities.getNonce();
            byte[] loadStoredKey = loadStoredKey(i);
            byte[] bArr = new byte[(nonce.length + loadStoredKey.length)];
            System.arraycopy(nonce, 0, bArr, 0, nonce.length);
            System.arraycopy(loadStoredKey, 0, bArr, nonce.length, loadStoredKey.length);
            byte[] sha256 = randomSource.sha256(bArr);
            byte[] bArr2 = new byte[16];
            System.arraycopy(sha256, 0, bArr2, 0, 16);
            return bArr2;
        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }
}
