/*
 * Backs the cipher with an AES-256 CBC key held in the Android keystore, and keeps per-keyId
 * secrets in memory for deriveKey. selectApplet must run first. It creates the helper, picks an
 * alias from the protection level and usage, generates the key if the alias is absent (StrongBox
 * for HW_PROTECTION) and builds the shared Cipher. readRecord then creates a random 32-byte secret
 * and returns it wrapped under the keystore key, while authenticate unwraps such a blob. Both
 * store the plain secret under its keyId for getStored.
 */
package keystore2;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.util.SparseArray;

import app.model.KeystoreUsage;
import app.model.SecurityCategory;

import com.telmerex.mobile.sdk.exception.SdkException;

import java.security.KeyStore;
import java.security.KeyStore.SecretKeyEntry;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

import keygen.KeyGenSpecs;
import keystore.KeyStoreInit;

public class KeyStoreAesCipher extends BaseKeyStoreCipher {

    public SecretKey secretKey;
    public Cipher cipher;
    /**
     * Maps keyId to a plain secret; a put for a keyId that already exists replaces the old value.
     */
    public SparseArray keyCache = new SparseArray();

    /**
     * Shared by all instances and loaded once by loadKeyStore.
     */
    public static KeyStore keyStore;

    public KeyStoreAesCipher() {
        setAlias("KeyStoreSc45");
    }

    private byte[] decrypt(byte[] data, byte[] iv) throws SdkException {

        try {
            IvParameterSpec iv2 = new IvParameterSpec(iv);
            // Mode 2 is Cipher.DECRYPT_MODE; init runs on every call to reset the shared cipher,
            // and an IV that is not 16 bytes makes init fail, which surfaces as SdkException.
            this.cipher.init(2, this.secretKey, iv2);
            return this.cipher.doFinal(data);
        } catch (Exception e) {
            throw new SdkException(e);
        }

    }

    private byte[] encrypt(byte[] data, byte[] iv) throws SdkException {

        try {
            IvParameterSpec iv2 = new IvParameterSpec(iv);
            // Mode 1 is Cipher.ENCRYPT_MODE with an IV from the caller, which the key accepts only
            // because randomized encryption was switched off when it was generated.
            this.cipher.init(1, this.secretKey, iv2);
            return this.cipher.doFinal(data);
        } catch (Exception e) {
            throw new SdkException(e);
        }

    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public byte[] getUid() throws SdkException {
        throw new SdkException("Not Implemented");
    }

    @Override
    public void writeKeys(int keyId, byte[] a1, byte[] b1, byte[] b2) throws SdkException {
        throw new SdkException("Not Implemented");
    }

    @Override
    public byte[] getStored(int keyId) throws SdkException {

        byte[] output = (byte[]) keyCache.get(keyId);
        // Stays null for a keyId until readRecord or authenticate has stored a secret for it.
        if (output == null) {
            throw new SdkException("Error");
        } else {
            return output;
        }

    }

    @Override
    public byte[] readRecord(int keyId, byte[] data) throws SdkException {

        byte[] key = randomBytes(32);

        keyCache.put(keyId, key);
        // The data argument serves as the CBC IV, not as plaintext, and the same IV must be passed
        // to authenticate to recover the secret.
        return encrypt(key, data);

    }

    @Override
    public void authenticate(int keyId, byte[] key, byte[] data) throws SdkException {

        // Here key is the ciphertext and data is the IV, matching readRecord's output and its
        // input.
        byte[] output = decrypt(key, data);
        keyCache.put(keyId, output);

    }

    @Override
    public void selectApplet(SecurityCategory protectionLevel, KeystoreUsage type) throws SdkException {

        try {
            initHelper();
            String alias = aliasFor(protectionLevel, type);
            this.protectionLevel = protectionLevel;
            loadKeyStore();
            // If generation reports false, for example because the key is not in secure hardware,
            // setup fails. The key may still have been created, so a later call finds the alias
            // and skips this block.
            if (!keyStore.containsAlias(alias)) {

                if (protectionLevel == SecurityCategory.HW_PROTECTION) {
                    if (!generateStrongBoxKey(alias, false)) {
                        throw new SdkException("Error during init");
                    }
                } else {
                    if (!generateKey(alias, false)) {
                        throw new SdkException("Error during init");
                    }
                }

            }

            SecretKeyEntry entry = (SecretKeyEntry) keyStore.getEntry(alias, null);
            if (entry != null) {

                this.secretKey = entry.getSecretKey();
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            } else {
                throw new SdkException("Error during init");
            }

        } catch (Exception e) {
            // Every failure, including the SdkExceptions thrown above, is wrapped again with this
            // message.
            throw new SdkException("Error initializing", e);
        }

    }

    @Override
    public byte[] processCommand(int keyId, byte[] data, byte[] input) throws SdkException {
        throw new SdkException("Not Implemented");
    }

    // Generates an AES-256 CBC key under the alias and reports whether it is held in secure hardware.
    public final boolean generateKey(String alias, boolean override) {

        // Stays false whenever any step throws, because the exception is swallowed below.
        boolean output = false;

        try {

            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyStoreInit.prepare();
            // Randomized encryption is disabled so that encrypt may pass its own IV.
            KeyGenParameterSpec spec2 = KeyGenSpecs.builder(alias, 3)
                    .setEncryptionPaddings("PKCS7Padding")
                    .setBlockModes("CBC")
                    .setKeySize(256)
                    .setRandomizedEncryptionRequired(false)
                    .build();

            keyGen.init(spec2);
            keyGen.generateKey();
            // Reads back the new key's KeyInfo. With override set, the key is deleted afterwards,
            // so the result describes a key that is no longer stored.
            output = isInsideSecureHardware2(alias);

            if (override) {
                deleteKey(alias);
            }

        } catch (Exception e) {
        }

        return output;

    }

    /**
     * Maps each of the four protection-level and usage pairs to a fixed alias; any other value of
     * either enum throws.
     */
    public final String aliasFor(SecurityCategory protectionLevel, KeystoreUsage type) throws SdkException {

        switch (protectionLevel) {
            case HW_PROTECTION: {

                switch (type) {
                    case CORE: {
                        return "EHZPC";
                    }
                    case READER_PLUGIN: {
                        return "MTXEJ";
                    }
                    default: {
                        throw new SdkException("Error");
                    }
                }

            }
            case OS_PROTECTION: {

                switch (type) {
                    case CORE: {
                        return "ACQDE";
                    }
                    case READER_PLUGIN: {
                        return "SGDKB";
                    }
                    default: {
                        throw new SdkException("Error");
                    }
                }

            }
            default: {
                throw new SdkException("Error");
            }
        }

    }

    public final boolean isInsideSecureHardware2(String alias) {

        try {
            // Needs keyStore to be loaded. A missing alias gives a null entry, and any failure
            // becomes a RuntimeException, which the generate methods catch and turn into false.
            SecretKeyEntry entry = (SecretKeyEntry) keyStore.getEntry(alias, null);
            SecretKeyFactory factory = SecretKeyFactory.getInstance(entry.getSecretKey().getAlgorithm(), "AndroidKeyStore");
            return ((KeyInfo) factory.getKeySpec(entry.getSecretKey(), KeyInfo.class)).isInsideSecureHardware();
        } catch (Exception e) {
            throw new RuntimeException("Invalid key");
        }

    }

    // Same as generateKey, but requests a StrongBox-backed key (API 28 and later only).
    public final boolean generateStrongBoxKey(String alias, boolean override) {

        boolean output = false;

        // Below API 28 no key is created and false is returned, so HW_PROTECTION setup fails on
        // those devices.
        if (Build.VERSION.SDK_INT >= 28) {

	    try {
	        KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore"); 
                KeyStoreInit.prepare();
                // A device without StrongBox rejects generation with an exception, which the catch
                // below turns into false.
                KeyGenParameterSpec spec2 = KeyGenSpecs.builder(alias, 3)
		    .setEncryptionPaddings("PKCS7Padding")
		    .setBlockModes("CBC")
		    .setKeySize(256)
                    .setRandomizedEncryptionRequired(false)
                    .setIsStrongBoxBacked(true)
		    .build();
                    
	        keyGen.init(spec2);
	        keyGen.generateKey();
                output = isInsideSecureHardware2(alias);

                if (override) {
                    deleteKey(alias);
                }

            } catch (Exception e) {
            }

        }

        return output;

    }

    public final void deleteKey(String alias) throws SdkException {

        try {
            keyStore.deleteEntry(alias);
        } catch (KeyStoreException e) {
            throw new SdkException(e);
        }

    }

    public final void loadKeyStore() throws SdkException {

        // Loaded once per process; load(null) must run before the AndroidKeyStore provider can be
        // queried.
        if (keyStore == null) {

            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (Exception e) {
                throw new SdkException(e);
            }


        }
    }

}
