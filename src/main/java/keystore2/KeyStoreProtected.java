/*
 * A key store for the NO_PROTECTION and SW_PROTECTION categories. processCommand makes a random
 * 32-byte table key, keeps it in memory and returns it encrypted as the table secret. writeKeys
 * decrypts such a secret back into memory, and getStored returns the held key. The encryption key
 * comes from deriveTableKey, which joins the table's uid with a fixed key part picked by usage and
 * table id and keeps the first 16 bytes of the digest. selectApplet sets that usage, so it comes
 * before the key operations.
 */
package keystore2;

import android.util.SparseArray;

import app.model.KeystoreUsage;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.exception.SdkException;

import java.util.Arrays;

/**
 * Table keys in SC No Protection and SW Protection: each table's random key is stored encrypted
 * under a key derived from the table's uid and this store's key material.
 */
public class KeyStoreProtected extends BaseKeyStoreCipher {

    /**
     * Set by selectApplet. It decides which key parts deriveTableKey may use; while it is null,
     * every id throws Unknown ID.
     */
    public KeystoreUsage keyUsage;
    public SparseArray<byte[]> keys = new SparseArray<>();

    public KeyStoreProtected() {
        setAlias("KeyStoreSc23");
    }

    @Override
    public void selectApplet(SecurityCategory level, KeystoreUsage usage) throws SdkException {
        if (level != SecurityCategory.NO_PROTECTION && level != SecurityCategory.SW_PROTECTION) {
            throw new SdkException("Only SC No_Protection and Sw_Protection are allowed");
        }
        initHelper();
        protectionLevel = level;
        keyUsage = usage;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public byte[] getUid() throws SdkException {
        // Each call gives a new random 32-byte uid. A secret needs the same uid to be decrypted as
        // the one used to encrypt it, so the caller keeps the uid with the secret.
        return randomBytes(32);
    }

    /** Makes the table's key and returns it encrypted: the table secret. */
    @Override
    public byte[] processCommand(int keyId, byte[] iv, byte[] uid) throws SdkException {
        // Replaces any key already held for this id, even if the encryption below then fails.
        byte[] key = randomBytes(32);
        keys.put(keyId, key);
        try {
            // Any failure, including the SdkException for an unknown id, comes back wrapped in a
            // new SdkException.
            return cryptoUtil.encryptSession(key, deriveTableKey(keyId, uid), iv);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    /** Takes the table's key back from its stored secret. */
    @Override
    public void writeKeys(int keyId, byte[] secret, byte[] iv, byte[] uid) throws SdkException {
        try {
            // Needs the same iv and uid that processCommand used. The decrypted key replaces the
            // one held for this id.
            keys.put(keyId, cryptoUtil.decryptSession(secret, deriveTableKey(keyId, uid), iv));
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    @Override
    public byte[] getStored(int keyId) throws SdkException {
        byte[] key = keys.get(keyId);
        if (key == null) {
            throw new SdkException("Error");
        }
        return key;
    }

    @Override
    public byte[] readRecord(int keyId, byte[] iv) throws SdkException {
        throw new SdkException("Not Implemented in SC No Protection and SW");
    }

    @Override
    public void authenticate(int keyId, byte[] secret, byte[] iv) throws SdkException {
        throw new SdkException("Not Implemented in SC No Protection and SW");
    }

    public final byte[] deriveTableKey(int keyId, byte[] uid) throws Exception {
        byte[] part;
        // Reader plugin usage has parts only for ids 10 and 11, and core usage only for ids 1 to
        // 7. Any other pairing throws Unknown ID.
        if (keyUsage == KeystoreUsage.READER_PLUGIN && keyId == 10) {
            part = NotDisturbManager.keyPartH;
        } else if (keyUsage == KeystoreUsage.READER_PLUGIN && keyId == 11) {
            part = NotDisturbManager.keyPartI;
        } else if (keyUsage == KeystoreUsage.CORE && keyId >= 1 && keyId <= 7) {
            // The index is keyId - 1, so id 1 picks keyPartA and id 7 picks keyPartG.
            part = new byte[][]{NotDisturbManager.keyPartA, NotDisturbManager.keyPartB, NotDisturbManager.keyPartC,
                    NotDisturbManager.keyPartD, NotDisturbManager.keyPartE, NotDisturbManager.keyPartF,
                    NotDisturbManager.keyPartG}[keyId - 1];
        } else {
            throw new SdkException("Unknown ID");
        }
        // The material is the uid followed by the part. With a 32-byte uid from getUid, the first
        // 32 bytes are the uid and the rest are the part.
        byte[] material = Arrays.copyOf(uid, uid.length + part.length);
        System.arraycopy(part, 0, material, uid.length, part.length);
        // Only the first 16 bytes of the digest are kept as the table's encryption key.
        return Arrays.copyOf(cryptoUtil.sha256Digest(material), 16);
    }
}
