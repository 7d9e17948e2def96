/*
 * Runs the record-level cryptography for a ZallaTix store through an AesCrypto helper, and leaves
 * the per-key secret to subclasses through getStored. writeRecord and updateRecord each derive a
 * 16-byte session key from the advertisement nonce and the stored secret. They then run the helper
 * over the checksum and payload, and store the result as the advertisement's new nonce. initHelper
 * must run before any method that touches cryptoUtil, because the field is null until then.
 */
package keystore2;

import app.model.ReaderAdvertisement;
import app.model.SecurityCategory;
import zallatix.ZallaTix;
import com.telmerex.mobile.sdk.crypto.CryptoException;
import com.telmerex.mobile.sdk.exception.SdkException;
import crypto.AesCrypto;

public abstract class BaseKeyStoreCipher implements ZallaTix {

    public SecurityCategory protectionLevel;
    public AesCrypto cryptoUtil;
    /**
     * The field is static, so setAlias on any instance changes the value that every instance sees.
     */
    public static String keyAlias = "KeyStoreScBase";

    @Override
    public byte[] getKeyData() throws SdkException {
        return randomBytes(16);
    }

    @Override
    public void writeRecord(int keyId, ReaderAdvertisement advertisement) throws SdkException {

        try {

            // The key comes from the current nonce before the nonce is overwritten below, so a
            // second call on the same advertisement derives a different key.
            byte[] key = deriveKey(keyId, advertisement);
            byte[] crypto = cryptoUtil.encryptSession(advertisement.getChecksum(), key, advertisement.getPayload());
            advertisement.setNonce(crypto);

        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    public void setAlias(String keyAlias) {
        this.keyAlias = keyAlias;
    }

    @Override
    public byte[] signData(byte[] data) throws SdkException {

        try {
            // Any exception, not only CryptoException, is rethrown as SdkException.
            return cryptoUtil.sha256Digest(data);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    @Override
    public void updateRecord(int keyId, ReaderAdvertisement advertisement) throws SdkException {

        try {

            byte[] key = deriveKey(keyId, advertisement);
            byte[] retval = cryptoUtil.decryptSession(advertisement.getChecksum(), key, advertisement.getPayload());
            advertisement.setNonce(retval);

        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    public byte[] randomBytes(int len) throws SdkException {
        try {
            return AesCrypto.randomBytes(len);
        } catch (CryptoException e) {
            throw new SdkException(e);
        }
    }

    // Digests the advertisement nonce followed by the stored key and keeps the first 16 bytes.
    public final byte[] deriveKey(int keyId, ReaderAdvertisement advertisement) throws SdkException {

        try {

            byte[] nonce = advertisement.getNonce();
            byte[] stored = getStored(keyId);

            // Example: a 16-byte nonce and a 32-byte stored secret give a 48-byte buffer, with the
            // secret starting at offset 16; getStored throws first if no secret is cached.
            byte[] output = new byte[nonce.length + stored.length];

            System.arraycopy(nonce, 0, output, 0, nonce.length);
            System.arraycopy(stored, 0, output, nonce.length, stored.length);

            output = cryptoUtil.sha256Digest(output);

            byte[] key = new byte[16];
            // The digest must be at least 16 bytes long, and anything past the first 16 is
            // dropped.
            System.arraycopy(output, 0, key, 0, 16);

            return key;

        } catch (CryptoException e) {
            throw new SdkException(e);
        }

    }

    abstract public byte[] getStored(int i) throws SdkException;

    public void initHelper() throws SdkException {

        try {
            this.cryptoUtil = new AesCrypto();
        } catch (Exception e) {
            throw new SdkException(e);
        }

    }

}
