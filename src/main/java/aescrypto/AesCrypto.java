/*
 * Wraps AES in CBC mode with PKCS5 padding, plus SHA-256, in one object whose ciphers and digest
 * are shared and guarded by a single lock. The constructor obtains the engines. init stores a key
 * and IV in keySpec and ivSpec and arms both ciphers, after which encrypt and decrypt reuse them.
 * The WithIv variants overwrite keySpec and ivSpec before use. Failures inside cipher calls are
 * rethrown as c_2, after the failed cipher is re-armed from the current keySpec and ivSpec.
 */
package aescrypto;

import com.telmerex.mobile.sdk.x.c_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {
    public byte[] keyBytes;
    public byte[] ivBytes;
    public IvParameterSpec defaultIvSpec = null;
    public SecretKeySpec defaultKeySpec = null;
    public SecretKeySpec secondaryKeySpec = null;
    /**
     * A single monitor is shared by encrypt, decrypt, both WithIv forms and sha256, because Cipher
     * and MessageDigest instances are not safe for concurrent use; a hash therefore waits while an
     * encryption holds it.
     */
    public final Object lock = new Object();
    public Cipher ecbCipher;
    public Cipher cbcCipher;
    public CipherState cipherState;
    public Cipher encryptCipher;
    public Cipher decryptCipher;
    public MessageDigest digest;
    public SecretKeySpec keySpec;
    public IvParameterSpec ivSpec;

    /**
     * Any lookup failure, such as an unavailable transformation, is wrapped in c_2 with the same
     * message from either catch.
     */
    public AesCrypto() throws c_2 {
        try {
            this.ecbCipher = Cipher.getInstance("AES/ECB/NoPadding");
            this.cbcCipher = Cipher.getInstance("AES/CBC/NoPadding");
            this.cipherState = new CipherState();
            // Two separate padded instances let encrypt and decrypt each stay initialised in their
            // own mode with the same key and IV.
            this.encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.digest = MessageDigest.getInstance("SHA-256");
        } catch (GeneralSecurityException exception) {
            throw new c_2("Error during Crypto Lib init", exception);
        } catch (Exception exception) {
            throw new c_2("Error during Crypto Lib init", exception);
        }
    }

    /**
     * Returns length bytes from a new SecureRandom. Zero is rejected with c_2; a negative length
     * fails at array allocation, outside the try, so it surfaces as NegativeArraySizeException
     * rather than c_2.
     */
    public static byte[] generateRandomBytes(int length) throws c_2 {
        if (length == 0) {
            throw new c_2("Wrong length");
        } else {
            byte[] randomBytes = new byte[length];

            try {
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(randomBytes);
                return randomBytes;
            } catch (Exception exception) {
                throw new c_2("Error during random generator", exception);
            }
        }
    }

    /**
     * Re-arms decryptCipher from whatever keySpec and ivSpec currently hold, so before init, while
     * both are null, this call fails.
     */
    public final void initDecryptCipher() throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.decryptCipher.init(Cipher.DECRYPT_MODE, this.keySpec, this.ivSpec);
    }

    /**
     * Copies iv and key so later changes to the caller's arrays do not alter the stored bytes,
     * then arms decrypt before encrypt. AES needs a 16, 24 or 32 byte key and CBC a 16 byte IV;
     * other sizes are rejected by Cipher.init and rethrown as c_2. A null argument throws
     * NullPointerException from clone, before the try.
     */
    public void init(byte[] iv, byte[] key) throws c_2 {
        this.ivBytes = iv.clone();
        this.keyBytes = key.clone();

        try {
            this.keySpec = new SecretKeySpec(this.keyBytes, "AES");
            this.ivSpec = new IvParameterSpec(this.ivBytes);
            this.initDecryptCipher();
            this.initEncryptCipher();
        } catch (Exception e) {
            throw new c_2(e);
        }
    }

    /**
     * Decrypts one complete message with the key and IV from the last init or WithIv call; doFinal
     * leaves the cipher ready for another message with the same IV. Input must be a multiple of 16
     * bytes and end in valid padding, otherwise the exception is rethrown as c_2.
     */
    public byte[] decrypt(byte[] data) throws c_2 {
        synchronized (this.lock) {
            try {
                return this.decryptCipher.doFinal(data);
            } catch (Exception e) {
                // Reset the cipher before reporting the failure
                try {
                    this.initDecryptCipher();
                } catch (Exception reinitException) {
                    // A failed re-arm is dropped and the original decryption error is reported
                    // instead.
                    throw new c_2(e);
                }
                throw new c_2(e);
            }
        }
    }

    /**
     * The key and IV given here stay in keySpec and ivSpec afterwards: later decrypt calls and any
     * re-arm of encryptCipher use them, while encryptCipher keeps its previous ones until it is
     * re-initialised.
     */
    public byte[] decryptWithIv(byte[] data, byte[] key, byte[] iv) throws c_2 {
        synchronized (this.lock) {
            try {
                this.ivSpec = new IvParameterSpec(iv);
                this.keySpec = new SecretKeySpec(key, "AES");
                this.initDecryptCipher();
                return this.decryptCipher.doFinal(data);
            } catch (Exception e) {
                try {
                    this.initDecryptCipher();
                } catch (Exception reinitException) {
                    throw new c_2(e);
                }
                throw new c_2(e);
            }
        }
    }

    public final void initEncryptCipher() throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.encryptCipher.init(Cipher.ENCRYPT_MODE, this.keySpec, this.ivSpec);
    }

    /**
     * PKCS5 pads to the next full 16-byte block and always adds at least one byte, so 20 bytes
     * give 32 and 16 bytes also give 32. Called before init, doFinal throws, the re-arm fails on
     * the null key, and the caller gets c_2.
     */
    public byte[] encrypt(byte[] data) throws c_2 {
        synchronized (this.lock) {
            try {
                return this.encryptCipher.doFinal(data);
            } catch (Exception e) {
                try {
                    this.initEncryptCipher();
                } catch (Exception reinitException) {
                    throw new c_2(e);
                }
                throw new c_2(e);
            }
        }
    }

    /**
     * As with decryptWithIv, the key and IV given here remain in keySpec and ivSpec for later
     * calls and for any re-arm of decryptCipher.
     */
    public byte[] encryptWithIv(byte[] data, byte[] key, byte[] iv) throws c_2 {
        synchronized (this.lock) {
            try {
                this.ivSpec = new IvParameterSpec(iv);
                this.keySpec = new SecretKeySpec(key, "AES");
                this.initEncryptCipher();
                return this.encryptCipher.doFinal(data);
            } catch (Exception e) {
                try {
                    this.initEncryptCipher();
                } catch (Exception reinitException) {
                    throw new c_2(e);
                }
                throw new c_2(e);
            }
        }
    }

    /**
     * Returns the 32-byte SHA-256 of data under the shared lock; reset discards any partial input
     * left in the shared digest before hashing.
     */
    public final byte[] sha256(byte[] data) throws c_2 {
        if (data == null) {
            throw new c_2("Data must not be null");
        } else {
            synchronized (this.lock) {
                this.digest.reset();
                return this.digest.digest(data);
            }
        }
    }
}
