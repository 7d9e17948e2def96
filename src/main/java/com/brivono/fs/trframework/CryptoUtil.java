/*
 * Derives per-installation AES keys and wraps the javax.crypto cipher modes used around them.
 * deriveKey combines two constant GUID strings, a random installation GUID persisted in shared
 * preferences and the client id, then reduces them to a CBC-MAC that getProtectedKey returns. The
 * CBC helpers all funnel into aesCrypt, and the Base64 and string helpers layer gzip and encoding
 * on top, so encryptBase64 and decryptBase64 round-trip only with the same key, vector and
 * compress flag. The feedback methods run an 8-byte stream mode that mutates the caller's feedback
 * register. Failures in the cipher, digest and preference calls are caught, logged and surface as
 * a null return.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoUtil
{

    /**
     * Constant GUID string that deriveKey uses both as the MAC key and as the block appended to
     * the clear text.
     */
    public static String getFixedGuid() {
        return "00000000-0000-0000-0000-000000000001";
    }

    /**
     * Constant GUID string that getProtectedKey passes to deriveKey as the leading key material.
     */
    public static String getSecondaryGuid() {
        return "00000000-0000-0000-0000-000000000002";
    }

    ///// ------------------------------------------------------------------
    public static String getInstallationGuid(Context context) {

        String installationGuid = null;

        try {
            // The GUID is created lazily on first call and stored in a private preferences file,
            // so later calls in the same installation return the same value; any exception is
            // logged and null is returned.
            SharedPreferences sp = context.getSharedPreferences(
                    "TRFrameworkInternalPrefs", Context.MODE_PRIVATE);

            String uuid = null;
            if (sp.contains("TRFrameworkInstallationGuid") == true) {
                uuid = sp.getString("TRFrameworkInstallationGuid", null);
            }

            if (uuid == null) {
                uuid = UUID.randomUUID().toString();
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("TRFrameworkInstallationGuid", uuid);
                // commit writes synchronously, so the new GUID is persisted before this method
                // returns.
                edit.commit();
            }

            installationGuid = uuid;

        } catch (Exception ex) {
            Logger2.logException(CryptoUtil.class, "installationGuid", ex);
        }

        return installationGuid;
    }

    ///// ------------------------------------------------------------------
    public static byte[] getProtectedKey(Context context) {
        return deriveKey(context, CryptoUtil.getSecondaryGuid());
    }

    ///// ------------------------------------------------------------------
    public static byte[] deriveKey(Context context, String protectiveKeyString) {

        // The key is the CBC-MAC of the hex-decoded protective string plus client id, followed by
        // the fixed GUID bytes, keyed by the fixed GUID and chained from the installation GUID; a
        // decode failure at any step gives null.
        String fixedGuidHex = CryptoUtil.getFixedGuid();
        byte[] fixedGuid = decodeTruncated(fixedGuidHex, 16);
        if (fixedGuid == null) {
            return null;
        }

        String installationGuidHex = CryptoUtil.getInstallationGuid(context);
        byte[] installationGuid = decodeTruncated(installationGuidHex, 16);
        if (installationGuid == null) {
            return null;
        }

        String hex = protectiveKeyString + ClientInfo.getClientId(context);
        byte[] hexBytes = HexUtil.stringToBytes(hex);
        if (hexBytes == null) {
            return null;
        }
        // cbcMac rejects input that is not a multiple of the 16-byte key, so hexBytes must itself
        // be a multiple of 16 bytes long, e.g. 32 bytes plus the 16-byte GUID gives 48.
        byte[] clearText = ByteUtils2.combine(hexBytes, fixedGuid);

        return CryptoUtil.cbcMac(clearText, fixedGuid, installationGuid);
    }

    ///// ----------------------------------------------------------------------------
    public static byte[] decodeTruncated(String guid, int byteCount) {

        byte[] data = HexUtil.stringToBytes(guid);
        // Only a decoded result strictly longer than byteCount is truncated; one of exactly
        // byteCount bytes or fewer yields null, the same as a decode failure.
        if (data != null && data.length > byteCount) {

            byte[] truncated = new byte[byteCount];
            ByteUtils2.copy(data, 0, truncated, 0, byteCount);
            return truncated;
        }

        return null;
    }

    ///// ------------------------------------------------------------------
    public static byte[] unicodeBytesWithoutBom(String s) {

        byte[] trimmed = null;

        try {
            // Java's UTF-16LE charset writes no byte order mark, so "ab" becomes 4 bytes; a null
            // string throws inside the try and the method returns null.
            byte[] unicodeBytes = s.getBytes("UTF-16LE");

            int trimmedLength = unicodeBytes.length;

            trimmed = new byte[trimmedLength];
            ByteUtils2.copy(unicodeBytes, 0, trimmed, 0, trimmedLength);

        } catch (Exception ex) {
            Logger2.logException(CryptoUtil.class, "unicodeBytesWithoutBom", ex);
        }

        return trimmed;
    }

    ///// ------------------------------------------------------------------
    public static byte[] sha256(byte[] input) {
        byte[] hash = null;

        // A null input returns null without creating a digest.
        if (input != null) {
            try {
                MessageDigest shaD = MessageDigest.getInstance("SHA-256");
                hash = shaD.digest(input);
            } catch (Exception ex) {
                Logger2.logException(CryptoUtil.class, "sha256", ex);
            }
        }

        return hash;
    }

    ///// ------------------------------------------------------------------
    public static byte[] aesBlockEncrypt(byte[] key, byte[] block) {

        byte[] targetData = null;

        try {

            SecretKeySpec encKey = new SecretKeySpec(key, 0, key.length, "AES");

            // The bare "AES" transformation uses the provider's default mode and padding, which
            // can append an extra padding block; the output is cut back to the input length so
            // only the encrypted block itself is returned.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, encKey);

            byte[] encdedData = cipher.doFinal(block);

            targetData = new byte[block.length];
            System.arraycopy(encdedData, 0, targetData, 0, block.length);

        } catch (Exception ex) {
            Logger2.logException(CryptoUtil.class, "aesBlockEncrypt", ex);
        }

        return targetData;
    }

    ///// ------------------------------------------------------------------
    public static byte[] cbcMac(byte[] data, byte[] key, byte[] iv) {

        // key length should be the same as iv length
        if (key == null || iv == null || data == null) {
            Logger2.logMessage(CryptoUtil.class, "cbcMac", " **** ALERT **** " +
                    "CBC-MAC assumes non nil key and initial vector!");
            return null;
        }

        // A 32-byte input with a 16-byte key passes; 20 bytes fails because 20 % 16 = 4. An empty
        // data array skips this check.
        if (key.length > 0 && data.length > 0 && data.length % key.length != 0) {
            Logger2.logMessage(CryptoUtil.class, "cbcMac", String.format(Locale.US,
                    " **** ALERT **** " +
                            "CBC-MAC assumes input data to be non-zero and a multiple of the key length, " +
                            "key length: %d, input length: %d", key.length, data.length));
            return null;
        }

        if (key.length != iv.length) {
            Logger2.logMessage(CryptoUtil.class, "cbcMac", String.format(Locale.US,
                    " **** ALERT **** " +
                            "CBC-MAC assumes key length and iv length to be the same, " +
                            "key length: %d, iv length: %d", key.length, iv.length));
            return null;
        }

        // The MAC is the last key.length bytes of the zero-padded CBC ciphertext.
        byte[] cipher = aesCbcEncrypt(key, iv, data);
        byte[] mac = new byte[key.length];
        ByteUtils2.copy(cipher, cipher.length - key.length, mac, 0,
                key.length);

        return mac;
    }

    ///// ------------------------------------------------------------------
    public static byte[] mixKeyWithString(byte[] key, byte[] iv, String s) {

        // The sum adds signed bytes, so it can be negative; masking with 0x7f keeps the rotation
        // amount in 0..127, e.g. a sum of -1 gives 127.
        int sum = 0;
        for (byte b : iv) {
            sum += b;
        }
        for (byte b : key) {
            sum += b;
        }

        byte[] workBlock = ByteUtils2.rotateBytes(iv, sum & 0x7f);

        int dstPos = 0;
        // Holds a zero int, the string length and then the string, each written at the offset
        // returned by the previous write; this block is XORed into the rotated vector together
        // with the key.
        byte[] written = new byte[16];

        dstPos += ByteUtils2.writeInt(written, dstPos, 0);
        int stringLen = s.length();
        dstPos += ByteUtils2.writeInt(written, dstPos, stringLen);
        ByteUtils2.writeString(written, dstPos, s, 14);

        // The loop indexes key and written by iv's indices, so key must be at least as long as iv
        // and iv at most 16 bytes; the copy below then takes the first 16 bytes of the rotated
        // vector.
        for (int i = 0; i < iv.length; i++) {
            workBlock[i] ^= key[i];
            workBlock[i] ^= written[i];
        }

        byte[] mixedKey = new byte[16];
        System.arraycopy(workBlock, 0, mixedKey, 0, mixedKey.length);

        return mixedKey;
    }

    ///// ------------------------------------------------------------------
    public static byte[] aesCbcEncrypt(byte[] key, byte[] initialVector, byte[] clearDataIn) {
        return aesCryptZeroPadded(key, initialVector, clearDataIn, Cipher.ENCRYPT_MODE);
    }

    ///// ------------------------------------------------------------------
    public static byte[] aesCryptZeroPadded(byte[] key, byte[] initialVector, byte[] data, int crypMode) {
        // ZeroBytePadding pads with zero bytes on encrypt and strips trailing zero bytes on
        // decrypt, so plaintext that itself ends in zeros loses them on the way back.
        return aesCrypt(key, initialVector, data, crypMode, "AES/CBC/ZeroBytePadding");
    }

    ///// ------------------------------------------------------------------
    public static byte[] aesCrypt(byte[] key, byte[] initialVector, byte[] data, int cryptMode, String chiperName) {
        // Builds key and IV specs over the whole arrays and runs a single doFinal; a bad key
        // length, IV length, transformation name or block-misaligned input is logged and returns
        // null.
        byte[] targetData = null;

        try {
            SecretKeySpec aesKey = new SecretKeySpec(key, 0, key.length, "AES");
            IvParameterSpec iv = new IvParameterSpec(initialVector, 0, initialVector.length);

            Cipher cipher = Cipher.getInstance(chiperName);

            cipher.init(cryptMode, aesKey, iv);
            targetData = cipher.doFinal(data);

        } catch (Exception ex) {
            Logger2.logException(CryptoUtil.class, "aesCrypto", ex);
        }

        return targetData;
    }

    ///// ------------------------------------------------------------------
    public static byte[] aesCbcDecrypt(byte[] key, byte[] initialVector, byte[] data, boolean unpad) {
        // With unpad false, NoPadding requires data in whole 16-byte blocks and leaves any padding
        // bytes in the output.
        if (unpad == true) {
            return aesCryptZeroPadded(key, initialVector, data, Cipher.DECRYPT_MODE);
        } else {
            return aesCrypt(key, initialVector, data, Cipher.DECRYPT_MODE, "AES/CBC/NoPadding");
        }
    }

    ///// ----------------------------------------------------------------------------
    public static String decryptBase64(byte[] key, byte[] initVector, String ciphertext, boolean decompress) {

        // convert to bytes
        byte[] ciphertextBin = Base64.decode(ciphertext, Base64.NO_WRAP);
        String plaintextString = decryptToString(key, initVector, ciphertextBin, decompress);

        return plaintextString;
    }

    ///// ------------------------------------------------------------------
    public static String decryptToString(byte[] key, byte[] initVector, byte[] ciphertextBin, boolean decompress) {
        // When decompressing, padding is left in place and the raw blocks go to gzip; otherwise
        // trailing zero padding is removed before conversion.
        byte[] plaintextBin = aesCbcDecrypt(key, initVector, ciphertextBin, !decompress);

        if (decompress) {
            plaintextBin = GzipUtils.gzipDecompress(plaintextBin);
        }

        // A failed decrypt or decompress ends here as null.
        if (plaintextBin == null) {
            return null;
        }

        return HexUtil.bytesToString(plaintextBin, 0, plaintextBin.length);
    }

    ///// ----------------------------------------------------------------------------
    public static String encryptBase64(byte[] key, byte[] initVector, String hex, boolean compress) {
        // Input is parsed by HexUtil.parseBytes, optionally gzipped, then AES-CBC encrypted with
        // zero padding and Base64-encoded without line wraps; decryptBase64 with the same key,
        // vector and flag reverses it.
        byte[] plaintextBin = HexUtil.parseBytes(hex);
        if (compress) {
            plaintextBin = GzipUtils.gzipCompress(plaintextBin);
        }
        String ciphertext = encodeBase64(key, initVector, plaintextBin);

        return ciphertext;
    }

    ///// ------------------------------------------------------------------
    public static String encodeBase64(byte[] key, byte[] initVector, byte[] plaintext) {
        byte[] ciphertextBin = aesCbcEncrypt(key, initVector, plaintext);

        return Base64.encodeToString(ciphertextBin, Base64.NO_WRAP);
    }

    //-----------------------------------------------------------------------------
    public static byte[] encryptFeedback(byte[] key, byte[] feedback, byte[] plaintext, int lengthToEncrypt) {
        byte[] ciphertext = new byte[lengthToEncrypt];

        // the feedback register is processed in halves of 8 bytes
        final int blockDataLength = 8;
        final int feedbackLength = feedback.length;
        // endBlock is the index of the last 8-byte chunk: 20 bytes gives 2 + 0 = 2 (three chunks,
        // the last one partial), 16 gives 2 - 1 = 1, and 0 gives -1, so the loop never runs and an
        // empty array is returned.
        final int endBlock = lengthToEncrypt / blockDataLength + ((lengthToEncrypt % blockDataLength == 0) ? -1 : 0);

        for (int block = 0; block <= endBlock; block++) {
            byte[] data = new byte[feedbackLength];

            ByteUtils2.copy(feedback, 0, data, 0, feedbackLength);

            // The register, which must be at least 16 bytes, is encrypted each round, and its
            // first 8 encrypted bytes are the keystream for this chunk.
            data = CryptoUtil.aesBlockEncrypt(key, data);

            for (int i = 0; i < blockDataLength; i++) {

                int pos = block * blockDataLength + i;
                byte plainByte = 0;
                if (pos < lengthToEncrypt) {
                    plainByte = plaintext[pos];
                    ciphertext[pos] = (byte) (data[i] ^ plainByte);
                }

                // The register is updated in place: its first half takes the other 8 encrypted
                // bytes and its second half the plaintext, zero past the end, so the caller's
                // array leaves in the post-message state and decryptFeedback needs the same
                // starting register to match.
                feedback[i] = data[blockDataLength + i];
                feedback[blockDataLength + i] = plainByte;
            }
        }

        return ciphertext;
    }

    ///// ------------------------------------------------------------------
    public static byte[] decryptFeedback(byte[] key, byte[] feedback, byte[] ciphertext, int lengthToDecrypt) {
        byte[] plaintext = new byte[lengthToDecrypt];

        // the feedback register is processed in halves of 8 bytes
        final int blockDataLength = 8;
        final int feedbackLength = feedback.length;
        final int endBlock = lengthToDecrypt / blockDataLength + ((lengthToDecrypt % blockDataLength == 0) ? -1 : 0);

        for (int block = 0; block <= endBlock; block++) {
            byte[] data = new byte[feedbackLength];

            ByteUtils2.copy(feedback, 0, data, 0, feedbackLength);

            data = CryptoUtil.aesBlockEncrypt(key, data);

            for (int i = 0; i < blockDataLength; i++) {
                // Mirrors encryptFeedback: the recovered plaintext, zero past the end, goes into
                // the second half, so the register evolves exactly as on the encrypting side.
                feedback[i] = data[blockDataLength + i];

                int pos = block * blockDataLength + i;
                if (pos < lengthToDecrypt) {
                    feedback[blockDataLength + i] = (byte) (ciphertext[pos] ^ data[i]);
                    plaintext[pos] = feedback[blockDataLength + i];
                } else {
                    feedback[blockDataLength + i] = 0;
                }
            }
        }

        return plaintext;
    }

    ///// ------------------------------------------------------------------
    public static byte[] randomBytes(int signatureLength) {
        // A new SecureRandom is created per call; the parameter only sets the output length.
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[signatureLength];
        random.nextBytes(bytes);
        return bytes;
    }

    ///// ----------------------------------------------------------------------------
    public static byte[] unicodeSha256(String s) {

        byte[] hash;

        try {
            // Returns the digest of the UTF-16LE bytes of s; a null s or a digest failure yields
            // null.
            byte[] clearBytes = unicodeBytesWithoutBom(s);

            hash = sha256(clearBytes);
        } catch (Exception ex) {
            hash = null;
            Logger2.logException(CryptoUtil.class, "unicodeSha256", ex);
        }

        return hash;
    }

}
