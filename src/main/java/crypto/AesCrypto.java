/*
 * Bundles the AES primitives a session needs behind shared mutable state. One key, set by setKey
 * or produced by deriveSubkeys and then setAuthKey, drives single-block ECB and unpadded CBC. A
 * separate session key and IV, set by setSessionParams or per call by encryptSession and
 * decryptSession, drives two padded CBC ciphers that stay initialized between calls. A CmacEngine
 * keyed by setCmacKey computes MACs over data fed through cmacUpdate and closed by cmacFinish.
 * setAuthKey needs deriveSubkeys to have run first, and only the four session methods synchronize
 * on lock.
 */
package crypto;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.telmerex.mobile.sdk.crypto.CryptoException;

public final class AesCrypto {
    /**
     * IV handed to the CMAC engine by setCmacKey; null makes the engine start its chain from a
     * zero block.
     */
    public IvParameterSpec macIv = null;
    /**
     * Key for encryptEcb, encryptCbc and decryptCbc; null until setKey runs, and those methods
     * refuse to work before then.
     */
    public SecretKeySpec ecbKey = null;
    /**
     * MAC key from setCmacKey, reused by cmacUpdateWithIv each time it re-initializes the engine.
     */
    public SecretKeySpec cmacKey = null;
    /**
     * Copies of the two arrays passed to setSessionParams; the first becomes the IV, the second
     * the key.
     */
    public byte[] iv;
    public byte[] key;
    /**
     * Outputs of deriveSubkeys; setAuthKey uses subkey1 as the MAC key and subkey2 as the cipher
     * key, so both must be 16 bytes by then.
     */
    public byte[] subkey1;
    public byte[] subkey2;
    /**
     * Guards the padded CBC ciphers and the aesKey/ivSpec pair in encryptSession, decryptSession,
     * encryptChunk and decryptChunk.
     */
    public final Object lock = new Object();
    /**
     * Unpadded CBC cipher shared by encryptCbc and decryptCbc, re-initialized with ecbKey and the
     * caller's IV on every call.
     */
    public Cipher cbcCipher;
    /**
     * Padded CBC ciphers keyed by aesKey and ivSpec; doFinal returns each to its last init state,
     * so every chunk starts again from that IV.
     */
    public Cipher cbcDecCipher;
    public Cipher cbcEncCipher;
    public CmacEngine cmac;
    /**
     * Current session key and IV; the session methods overwrite them, and initEncryptCipher and
     * initDecryptCipher always read whatever was set last.
     */
    public SecretKeySpec aesKey;
    public IvParameterSpec ivSpec;
    public MessageDigest sha256;
    public Cipher ecbCipher;


    /**
     * Creates every cipher and the digest up front, so later methods only have to init them; any
     * failure, checked or not, is wrapped into one CryptoException.
     */
    public AesCrypto() throws CryptoException {
        try {
            this.ecbCipher = Cipher.getInstance("AES/ECB/NoPadding");
            this.cbcCipher = Cipher.getInstance("AES/CBC/NoPadding");
            this.cmac = new CmacEngine();
            this.cbcEncCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.cbcDecCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            this.sha256 = MessageDigest.getInstance("SHA-256");
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Error during Crypto Lib init", e);
        } catch (Exception e1) {
            throw new CryptoException("Error during Crypto Lib init", e1);
        }
    }
    /**
     * Fills a new array from SecureRandom. Zero size is rejected, while a negative size fails at
     * allocation, before the try, so that exception is not wrapped.
     */
    public static byte[] randomBytes(int size) throws CryptoException {
        if (size == 0) {
            throw new CryptoException("Wrong length");
        }
        byte[] arr = new byte[size];
        try {
            new SecureRandom().nextBytes(arr);
            return arr;
        } catch (Exception e) {
            throw new CryptoException("Error during random generator", e);
        }
    }
    // XORs the second 16-byte block into the first in place; other lengths give an empty array
    public static byte[] xor(byte[] buffer1, byte[] buffer2) {
        if (buffer1.length != buffer2.length) {
            return new byte[0];
        }
        if (buffer1.length != 16) {
            return new byte[0];
        }
        buffer1[0] = (byte) (buffer1[0] ^ buffer2[0]);
        buffer1[1] = (byte) (buffer1[1] ^ buffer2[1]);
        buffer1[2] = (byte) (buffer1[2] ^ buffer2[2]);
        buffer1[3] = (byte) (buffer1[3] ^ buffer2[3]);
        buffer1[4] = (byte) (buffer1[4] ^ buffer2[4]);
        buffer1[5] = (byte) (buffer1[5] ^ buffer2[5]);
        buffer1[6] = (byte) (buffer1[6] ^ buffer2[6]);
        buffer1[7] = (byte) (buffer1[7] ^ buffer2[7]);
        buffer1[8] = (byte) (buffer1[8] ^ buffer2[8]);
        buffer1[9] = (byte) (buffer1[9] ^ buffer2[9]);
        buffer1[10] = (byte) (buffer1[10] ^ buffer2[10]);
        buffer1[11] = (byte) (buffer1[11] ^ buffer2[11]);
        buffer1[12] = (byte) (buffer1[12] ^ buffer2[12]);
        buffer1[13] = (byte) (buffer1[13] ^ buffer2[13]);
        buffer1[14] = (byte) (buffer1[14] ^ buffer2[14]);
        buffer1[15] = (byte) (buffer1[15] ^ buffer2[15]);
        return buffer1;
    }
    /**
     * Zeroes only the two derived subkey arrays in place; ecbKey, cmacKey and the session key keep
     * their values.
     */
    public void clearKeys() {
        if (this.subkey1 != null) {
            Arrays.fill(this.subkey1, (byte) 0);
        }
        if (this.subkey2 != null) {
            Arrays.fill(this.subkey2, (byte) 0);
        }
    }
    public final void initCmac(SecretKeySpec param, IvParameterSpec iv) throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.cmac.init(param, iv);
    }
    /**
     * Accepts only AES-128 and a length that is a positive multiple of 16, since (tagLen & 15) is
     * the remainder mod 16. For example, 32 passes, 20 fails as unaligned, and 0 passes the
     * alignment test but fails the minimum check.
     */
    public final void checkAlgorithm(CryptoAlgorithm tag, int tagLen) throws CryptoException {
        if (tag != CryptoAlgorithm.eAlgo_AES128) {
            throw new CryptoException("Not supported Algorithm");
        }
        if ((tagLen & 15) != 0) {
            throw new CryptoException("Data is not block aligned");
        }
        if (tagLen < 16) {
            throw new CryptoException("Be at least as large as the minimum block size");
        }
    }

    /**
     * Feeds the first size bytes of data to the MAC. A size above data.length or below zero
     * surfaces as a wrapped CryptoException, and size 0 feeds nothing.
     */
    public void cmacUpdate(byte[] data, int size) throws CryptoException {
        if (this.cmac == null) {
            throw new CryptoException("CMAC engine not ready");
        }
        try {
            byte[] chunk = new byte[size];
            if (size > 0) {
                System.arraycopy(data, 0, chunk, 0, size);
            }
            this.cmac.update(chunk);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }
    /**
     * Restarts the MAC with cmacKey and the given IV, dropping any data fed since the last init,
     * then feeds data. cmacKey must already be set by setCmacKey, or the init fails and is
     * wrapped.
     */
    public void cmacUpdateWithIv(byte[] data, int size, byte[] iv) throws CryptoException {
        if (this.cmac == null) {
            throw new CryptoException("CMAC engine not ready");
        }
        try {
            initCmac(this.cmacKey, new IvParameterSpec(iv));
            cmacUpdate(data, size);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }
    /**
     * Builds an ECB key from the XOR of the first 16 bytes of deriveData and aesEncNtTime, then
     * encrypts the two derive inputs with it to get subkey1 and subkey2. Inputs shorter than 16
     * bytes fail in the loop, before the try. The derived key stays in ecbKey until setAuthKey
     * replaces it. Each subkey has its input's length, so only 16-byte inputs give subkeys that
     * setAuthKey accepts.
     */
    public void deriveSubkeys(byte[] deriveData, byte[] aesEncNtTime, byte[] deriveEncFirst, byte[] deriveEncSecond) throws CryptoException {
        byte[] xored = new byte[16];
        for (int i = 0; i < 16; i++) {
            xored[i] = (byte) (deriveData[i] ^ aesEncNtTime[i]);
        }
        try {
            setKey(xored);
            this.subkey1 = encryptEcb(deriveEncFirst);
            this.subkey2 = encryptEcb(deriveEncSecond);
        } catch (CryptoException e) {
            throw new CryptoException("Error while generating session keys", e);
        }
    }
    /**
     * Encrypts block-aligned text with ecbKey block by block, with no chaining or padding, so the
     * output is as long as the input.
     */
    public final byte[] encryptEcb(byte[] text) throws CryptoException {
        if (this.ecbKey == null) {
            throw new CryptoException("No such key");
        }
        if (this.ecbCipher == null) {
            throw new CryptoException("ECB Algorithm not ready");
        }
        try {
            checkAlgorithm(CryptoAlgorithm.eAlgo_AES128, text.length);
            // Mode 1 is Cipher.ENCRYPT_MODE; the cipher is re-initialized each call because ecbKey
            // may have changed since the last one.
            this.ecbCipher.init(1, this.ecbKey);
            return this.ecbCipher.doFinal(text);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong Block size", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);
        } catch (IllegalStateException e) {
            throw new CryptoException("Wrong state, not initialized for encryption or decryption", e);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }
    /**
     * Installs a new session key and IV, re-initializes the padded decrypt cipher and decrypts,
     * all under lock. The new key and IV stay in aesKey/ivSpec, so later decryptChunk calls use
     * them.
     */
    public byte[] decryptSession(byte[] cipherdata, byte[] sessionkey, byte[] ivdata) throws CryptoException {
        byte[] result;
        synchronized (this.lock) {
            try {
                this.ivSpec = new IvParameterSpec(ivdata);
                this.aesKey = new SecretKeySpec(sessionkey, "AES");
                initDecryptCipher();
                result = this.cbcDecCipher.doFinal(cipherdata);
            } catch (Exception e) {
                // On failure the cipher is re-initialized from aesKey/ivSpec so the next call does
                // not find it half-used; whether that succeeds or not, the original exception is
                // the one wrapped.
                try {
                    initDecryptCipher();
                    throw new CryptoException(e);
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
            }
        }
        return result;
    }
    public void setKey(byte[] keyBytes) throws CryptoException {
        if (keyBytes.length != 16) {
            throw new CryptoException("Wrong key length");
        }
        try {
            this.ecbKey = new SecretKeySpec(keyBytes, "AES");
        } catch (IllegalArgumentException e) {
            throw new CryptoException("Wrong key", e);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }
    public byte[] cmacFinish() throws CryptoException {
        if (this.cmac != null) {
            try {
                return this.cmac.doFinal();
            } catch (Exception e) {
                throw new CryptoException("Crypto Lib Error", e);
            }
        }
        throw new CryptoException("CMAC engine not ready");
    }
    /**
     * Unpadded CBC decryption with ecbKey, where mode 2 is Cipher.DECRYPT_MODE. The text must pass
     * checkAlgorithm, an IV that is not 16 bytes is reported as "Wrong IV", and the output is as
     * long as the input.
     */
    public final byte[] decryptCbc(byte[] text, byte[] ivBuffer) throws CryptoException {
        if (this.ecbKey == null) {
            throw new CryptoException("No such key");
        }
        if (this.cbcCipher == null) {
            throw new CryptoException("CBC Algorithm not ready");
        }
        try {
            checkAlgorithm(CryptoAlgorithm.eAlgo_AES128, text.length);
            this.cbcCipher.init(2, this.ecbKey, new IvParameterSpec(ivBuffer));
            return this.cbcCipher.doFinal(text);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Wrong IV", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong block size", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);
        } catch (Exception e) {
            throw new CryptoException("Crypt Lib Error", e);
        }
    }
    /**
     * Same steps as decryptSession, for the encrypt cipher. With PKCS5 padding, 20 bytes in give
     * 32 bytes out, and exactly 16 in also give 32, because a full padding block is added.
     */
    public byte[] encryptSession(byte[] cipherdata, byte[] sessionKey, byte[] ivdata) throws CryptoException {
        byte[] result;
        synchronized (this.lock) {
            try {
                this.ivSpec = new IvParameterSpec(ivdata);
                this.aesKey = new SecretKeySpec(sessionKey, "AES");
                initEncryptCipher();
                result = this.cbcEncCipher.doFinal(cipherdata);
            } catch (Exception e) {
                try {
                    initEncryptCipher();
                    throw new CryptoException(e);
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
            }
        }
        return result;
    }
    public final void initDecryptCipher() throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.cbcDecCipher.init(2, this.aesKey, this.ivSpec);
    }
    /**
     * Decrypts with the cipher as last initialized by setSessionParams or decryptSession, without
     * changing its key or IV. The input must be a whole number of blocks and end in valid padding.
     */
    public byte[] decryptChunk(byte[] cipherdata) throws CryptoException {
        byte[] result;
        synchronized (this.lock) {
            try {
                result = this.cbcDecCipher.doFinal(cipherdata);
            } catch (Exception e) {
                try {
                    initDecryptCipher();
                    throw new CryptoException(e);
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
            }
        }
        return result;
    }
    /**
     * Unpadded CBC encryption with ecbKey. It has no catch for other exceptions, so a
     * checkAlgorithm failure reaches the caller unchanged.
     */
    public final byte[] encryptCbc(byte[] text, byte[] ivBuffer) throws CryptoException {
        if (this.ecbKey == null) {
            throw new CryptoException("No such key");
        }
        if (this.cbcCipher == null) {
            throw new CryptoException("CBC Algorithm not ready");
        }
        try {
            checkAlgorithm(CryptoAlgorithm.eAlgo_AES128, text.length);
            this.cbcCipher.init(1, this.ecbKey, new IvParameterSpec(ivBuffer));
            return this.cbcCipher.doFinal(text);
        } catch (InvalidKeyException e) {
            throw new CryptoException("Invalid key", e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new CryptoException("Wrong IV", e);
        } catch (IllegalBlockSizeException e) {
            throw new CryptoException("Wrong Block size", e);
        } catch (BadPaddingException e) {
            throw new CryptoException("Wrong or missing padding", e);
        }
    }
    public final void initEncryptCipher() throws InvalidAlgorithmParameterException, InvalidKeyException {
        this.cbcEncCipher.init(1, this.aesKey, this.ivSpec);
    }
    /**
     * Keys the MAC engine and starts a new chain at once, from keyBytes as IV or from a zero block
     * when keyBytes is null. Only the 16-byte key length is checked here.
     */
    public void setCmacKey(byte[] mac, byte[] keyBytes) throws CryptoException {
        if (this.cmac == null) {
            throw new CryptoException("CMAC engine not ready");
        }
        if (mac.length != 16) {
            throw new CryptoException("Wrong key length");
        }
        try {
            this.cmacKey = new SecretKeySpec(mac, "AES");
            if (keyBytes == null) {
                this.macIv = null;
            } else {
                this.macIv = new IvParameterSpec(keyBytes);
            }
            initCmac(this.cmacKey, this.macIv);
        } catch (IllegalArgumentException | InvalidKeyException e) {
            throw new CryptoException("Wrong key", e);
        } catch (Exception e) {
            throw new CryptoException("Crypto Lib Error", e);
        }
    }
    /**
     * Encrypts with the cipher as last initialized; each call starts from the same IV until the
     * cipher is initialized again.
     */
    public byte[] encryptChunk(byte[] plaindata) throws CryptoException {
        byte[] result;
        synchronized (this.lock) {
            try {
                result = this.cbcEncCipher.doFinal(plaindata);
            } catch (Exception e) {
                try {
                    initEncryptCipher();
                    throw new CryptoException(e);
                } catch (Exception e1) {
                    throw new CryptoException(e);
                }
            }
        }
        return result;
    }
    /**
     * Resets the shared digest first so leftover input cannot mix in. null is rejected, while an
     * empty array hashes normally.
     */
    public final byte[] sha256Digest(byte[] plainText) throws CryptoException {
        if (plainText == null) {
            throw new CryptoException("Data must not be null");
        }
        this.sha256.reset();
        return this.sha256.digest(plainText);
    }
    /**
     * Splits the derived subkeys: subkey1 keys the MAC, with ivBuffer as its starting value, and
     * subkey2 becomes ecbKey. If subkey1 is still null, setCmacKey reads its length before its
     * try, so a NullPointerException escapes unwrapped.
     */
    public void setAuthKey(byte[] ivBuffer) throws CryptoException {
        setCmacKey(this.subkey1, ivBuffer);
        setKey(this.subkey2);
    }
    /**
     * Clones both arrays so later changes by the caller do not reach the ciphers, then initializes
     * both padded ciphers. encryptChunk and decryptChunk need this call, or a matching session
     * call, to have run first.
     */
    public void setSessionParams(byte[] receivedKey, byte[] sessionKey) throws CryptoException {
        this.iv = receivedKey.clone();
        this.key = sessionKey.clone();
        try {
            this.aesKey = new SecretKeySpec(this.key, "AES");
            this.ivSpec = new IvParameterSpec(this.iv);
            initDecryptCipher();
            initEncryptCipher();
        } catch (Exception e) {
            throw new CryptoException(e);
        }
    }
}
