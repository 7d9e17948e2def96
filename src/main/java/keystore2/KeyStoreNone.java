/*
 * A key store for the NONE security category that keeps each table key in memory as it is.
 * readRecord makes a new random 32-byte key for a table and returns a copy of it as the table
 * secret. authenticate puts a given secret back as that table's key, and getStored returns the key
 * held for a table. The uid, key writing and command operations throw here.
 */
package keystore2;

import android.util.SparseArray;

import app.model.KeystoreUsage;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.exception.SdkException;

/**
 * Table keys in SC None: each table's key is a random one kept as it is, so the table secret is
 * the key itself.
 */
public class KeyStoreNone extends BaseKeyStoreCipher {

    /**
     * Table keys by id, held only in this object's memory.
     */
    public SparseArray<byte[]> keys = new SparseArray<>();

    public KeyStoreNone() {
        setAlias("KeyStoreSc1");
    }

    @Override
    public void selectApplet(SecurityCategory level, KeystoreUsage usage) throws SdkException {
        // Any other category is rejected before the helper is set up, so protectionLevel keeps its
        // earlier value.
        if (level != SecurityCategory.NONE) {
            throw new SdkException("Only SC None is supported");
        }
        initHelper();
        protectionLevel = level;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public byte[] readRecord(int keyId, byte[] iv) throws SdkException {
        // Each call replaces the table's key, so two reads give two different keys and only the
        // last one is kept.
        byte[] key = randomBytes(32);
        keys.put(keyId, key);
        return key.clone();
    }

    @Override
    public void authenticate(int keyId, byte[] secret, byte[] iv) throws SdkException {
        // The secret is copied, so later changes to the caller's array do not reach the store.
        keys.put(keyId, secret.clone());
    }

    @Override
    public byte[] getStored(int keyId) throws SdkException {
        // A missing id throws. A found key is returned as the held array itself, so changing it
        // changes the stored key.
        byte[] key = keys.get(keyId);
        if (key == null) {
            throw new SdkException("Error");
        }
        return key;
    }

    @Override
    public byte[] getUid() throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    @Override
    public void writeKeys(int keyId, byte[] secret, byte[] iv, byte[] uid) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }

    @Override
    public byte[] processCommand(int keyId, byte[] iv, byte[] uid) throws SdkException {
        throw new SdkException("Not Implemented in SC None");
    }
}
