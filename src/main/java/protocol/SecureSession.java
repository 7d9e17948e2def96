package protocol;

import com.telmerex.mobile.sdk.x0.c_2;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import crypto.AesCrypto;
import telmerex.sdk.protocol.DeviceCallbacks;

/**
 * The secure channel of one connection: a challenge on a file key, then a session key that MACs
 * (8 bytes, HMAC-SHA256) and encrypts (AES-CBC, zero IV, whole blocks) the reader's commands.
 */
public class SecureSession implements DeviceCallbacks {

    public byte[] fileKey;
    public byte[] readerRandom;
    public byte[] cardRandom;
    public byte[] sessionKey;
    /** Last segment number accepted by an update. */
    public int sequence;

    public void reset() {
        fileKey = null;
        readerRandom = null;
        cardRandom = null;
        sessionKey = null;
        sequence = 0;
    }

    /** Starts authentication with the file key of the requested access; returns the card's random. */
    public byte[] challenge(byte[] key, byte[] readerRandom) throws c_2 {
        reset();
        try {
            this.cardRandom = AesCrypto.randomBytes(16);
        } catch (Exception e) {
            throw new c_2((byte) 1);
        }
        this.fileKey = key;
        this.readerRandom = readerRandom;
        return cardRandom.clone();
    }

    /**
     * The reader proves the file key with MAC(key, readerRandom | cardRandom); the card answers
     * MAC(key, cardRandom | readerRandom) and both derive the session key from the randoms.
     */
    public byte[] authenticate(byte[] cryptogram) throws c_2 {
        if (fileKey == null) {
            throw new c_2((byte) 0x06);
        }
        if (!Arrays.equals(hmac(fileKey, concat(readerRandom, cardRandom), 8), cryptogram)) {
            throw new c_2((byte) 0x04);
        }
        sessionKey = hmac(fileKey, concat(concat(cardRandom, readerRandom), new byte[]{'S'}), 16);
        return hmac(fileKey, concat(cardRandom, readerRandom), 8);
    }

    @Override
    public byte[] computeMac(byte[] data, int length) {
        return hmac(sessionKey, Arrays.copyOf(data, length), 8);
    }

    public byte[] encrypt(byte[] data) throws c_2 {
        return cipher(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] decrypt(byte[] data) throws c_2 {
        return cipher(Cipher.DECRYPT_MODE, data);
    }

    private byte[] cipher(int mode, byte[] data) throws c_2 {
        try {
            Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
            aes.init(mode, new SecretKeySpec(sessionKey, "AES"), new IvParameterSpec(new byte[16]));
            return aes.doFinal(data);
        } catch (Exception e) {
            throw new c_2((byte) 0x03);
        }
    }

    private static byte[] hmac(byte[] key, byte[] data, int size) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return Arrays.copyOf(mac.doFinal(data), size);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
