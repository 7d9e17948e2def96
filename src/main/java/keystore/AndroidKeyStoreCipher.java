/*
 * Manages AES keys held in the Android keystore and uses them to wrap per-slot key material.
 * openSession picks an alias from the security category and usage, creates the key on first use
 * (StrongBox-backed for hardware protection, otherwise a regular keystore key) and prepares an
 * AES/CBC/PKCS7Padding cipher. encryptData and verifyMac then fill keyCache, which loadStoredKey
 * reads back for the base class's key derivation. The keystore handle is static, loaded lazily and
 * shared by all instances.
 */
package keystore;

import android.os.Build;
import android.security.keystore.KeyInfo;
import android.util.SparseArray;

import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;

import app.model.KeystoreUsage;
import app.model.SecurityCategory;
import com.telmerex.mobile.sdk.errors.SdkException;
import keygen.KeyGenSpecs;

public class AndroidKeyStoreCipher extends BaseKeyStoreSc {
    /**
     * Shared by every instance and set by loadKeyStore; creation, lookup and deletion all read it,
     * so it must be loaded first.
     */
    public static KeyStore keyStore;
    public SecretKey secretKey;
    public Cipher cipher;
    /**
     * Raw map from slot number to key bytes: encryptData and verifyMac write it, loadStoredKey
     * reads it, and it lives only with this instance.
     */
    public SparseArray keyCache = new SparseArray<>();

    private byte[] decrypt(byte[] bArr, byte[] bArr2) throws SdkException {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
            // Mode 2 is Cipher.DECRYPT_MODE; without an opened session the null cipher or key
            // fails here and comes back as an SdkException.
            this.cipher.init(2, this.secretKey, ivParameterSpec);
            return this.cipher.doFinal(bArr);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    public AndroidKeyStoreCipher() {
        // Writes the static alias in the base class, so constructing any instance changes it for
        // all of them.
        setAlias("KeyStoreSc45");
    }

    private byte[] encrypt(byte[] bArr, byte[] bArr2) throws SdkException {
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(bArr2);
            // Mode 1 is Cipher.ENCRYPT_MODE; the caller supplies the IV, which AES/CBC requires to
            // be 16 bytes.
            this.cipher.init(1, this.secretKey, ivParameterSpec);
            return this.cipher.doFinal(bArr);
        } catch (Exception e) {
            throw new SdkException(e);
        }
    }

    @Override
    public byte[] encryptData(int i, byte[] bArr) throws SdkException {
        byte[] randomBytes = randomBytes(32);
        this.keyCache.put(i, randomBytes);
        return encrypt(randomBytes, bArr);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public void writeRecord(int i, byte[] bArr, byte[] bArr2, byte[] bArr3) throws SdkException {
        throw new SdkException("Not Implemented");
    }

    @Override
    public byte[] computeMac(int i, byte[] bArr, byte[] bArr2) throws SdkException {
        throw new SdkException("Not Implemented");
    }

    @Override
    public void openSession(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws SdkException {
        try {
            // Creates the random source that the base class's storeKey, loadKey and decryptData
            // depend on.
            super.initRandom();
            String aliasFor = aliasFor(securityCategory, keystoreUsage);
            this.protectionLevel = securityCategory;
            loadKeyStore();
            // A key is created only when its alias is absent; later sessions reuse it.
            // SdkExceptions thrown in this block are caught below and rewrapped as "Error
            // initializing".
            if (!keyStore.containsAlias(aliasFor)) {
                if (securityCategory == SecurityCategory.HW_PROTECTION) {
                    if (!createStrongBoxKey(aliasFor, false)) {
                        throw new SdkException("Error during init");
                    }
                } else if (!createSoftwareKey(aliasFor, false)) {
                    throw new SdkException("Error during init");
                }
            }
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(aliasFor, null);
            if (secretKeyEntry != null) {
                this.secretKey = secretKeyEntry.getSecretKey();
                this.cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                return;
            }
            throw new SdkException("Error during init");
        } catch (Exception e) {
            throw new SdkException("Error initializing", e);
        }
    }

    @Override
    public void verifyMac(int i, byte[] bArr, byte[] bArr2) throws SdkException {
        // Reverse of encryptData: decrypts bArr with bArr2 as the IV and caches the plaintext for
        // slot i; a wrong key or IV can fail the padding check and throw.
        this.keyCache.put(i, decrypt(bArr, bArr2));
    }

    @Override
    public byte[] loadStoredKey(int i) throws SdkException {
        byte[] bArr = (byte[]) this.keyCache.get(i);
        if (bArr != null) {
            return bArr;
        }
        throw new SdkException("Error");
    }

    /**
     * Generates a 256-bit AES key under alias str and returns true only if the keystore reports it
     * inside secure hardware, so a key created outside secure hardware still gives false. Any
     * failure, including the RuntimeException from isKeyInSecureHardware, also gives false. With z
     * true the key is deleted afterwards, making the call a probe.
     */
    public final boolean createSoftwareKey(String str, boolean z) {
        boolean z2 = false;
        try {
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyStoreInit.prepare();
            instance.init(KeyGenSpecs.builder(str, 3).setEncryptionPaddings("PKCS7Padding").setBlockModes("CBC").setKeySize(256).setRandomizedEncryptionRequired(false).build());
            instance.generateKey();
            z2 = isKeyInSecureHardware(str);
            if (z) {
                deleteKey(str);
            }
        } catch (Exception unused) {
        }
        return z2;
    }

    public final String aliasFor(SecurityCategory securityCategory, KeystoreUsage keystoreUsage) throws SdkException {
        switch (securityCategory) {
            case OS_PROTECTION:
                switch (keystoreUsage) {
                    case CORE:
                        return "ACQDE";
                    case READER_PLUGIN:
                        return "SGDKB";
                    default:
                        throw new SdkException("Error");
                }
            case HW_PROTECTION:
                switch (keystoreUsage) {
                    case CORE:
                        return "EHZPC";
                    case READER_PLUGIN:
                        return "MTXEJ";
                    default:
                        throw new SdkException("Error");
                }
            default:
                throw new SdkException("Error");
        }
    }

    /**
     * Reads the key's KeyInfo through the keystore's SecretKeyFactory; a missing alias gives a
     * null entry, and that or any other failure becomes a RuntimeException.
     */
    public final boolean isKeyInSecureHardware(String str) {
        try {
            KeyStore.SecretKeyEntry secretKeyEntry = (KeyStore.SecretKeyEntry) keyStore.getEntry(str, null);
            return ((KeyInfo) SecretKeyFactory.getInstance(secretKeyEntry.getSecretKey().getAlgorithm(), "AndroidKeyStore").getKeySpec(secretKeyEntry.getSecretKey(), KeyInfo.class)).isInsideSecureHardware();
        } catch (Exception e) {
            throw new RuntimeException("Invalid key");
        }
    }

    /**
     * Same as createSoftwareKey but requests a StrongBox-backed key; below API level 28 it returns
     * false without trying.
     */
    public final boolean createStrongBoxKey(String str, boolean z) {
        boolean z2 = false;
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
                KeyStoreInit.prepare();
                instance.init(KeyGenSpecs.builder(str, 3).setEncryptionPaddings("PKCS7Padding").setBlockModes("CBC").setKeySize(256).setRandomizedEncryptionRequired(false).setIsStrongBoxBacked(true).build());
                instance.generateKey();
                z2 = isKeyInSecureHardware(str);
                if (z) {
                    deleteKey(str);
                }
            } catch (Exception unused) {
            }
        }
        return z2;
    }

    public final void deleteKey(String str) throws SdkException {
        try {
            keyStore.deleteEntry(str);
        } catch (KeyStoreException e) {
            throw new SdkException(e);
        }
    }

    public final void loadKeyStore() throws SdkException {
        if (keyStore == null) {
            try {
                keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
            } catch (Exception e) {
                throw new SdkException(e);
            }
        }
    }

    // Probes with a throwaway key: StrongBox first, then the regular keystore.
    public SecurityCategory detectSecurityCategory() throws SdkException {
        // Loaded first because both probes read the static store.
        loadKeyStore();
        // Passing true deletes the probe key right after the check, and a category is returned
        // only when the key reports secure hardware.
        if (createStrongBoxKey("TestKey", true)) {
            return SecurityCategory.HW_PROTECTION;
        }
        if (createSoftwareKey("TestKey", true)) {
            return SecurityCategory.OS_PROTECTION;
        }
        throw new SdkException("Problem detecting Security category");
    }

    @Override
    public byte[] getPublicKey() throws SdkException {
        throw new SdkException("Not Implemented");
    }
}
