/*
 * Wraps one AES key in ECB mode without padding behind Codec: the constructor builds the key spec
 * and Cipher once, and each encrypt or decrypt call re-initialises that cipher for its direction
 * and returns an array the same length as its input.
 */
package lockup.ble2;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher implements Codec {
    public static final String TAG = "a";

    public SecretKeySpec key;
    public Cipher cipher;

    public AesCipher(byte[] key) {

        try {
            this.key = new SecretKeySpec(key, "AES");
            cipher = Cipher.getInstance("AES/ECB/NoPadding");

        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            BluetoothLog.log(TAG, e.getMessage());
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        // Input must be a whole number of 16-byte blocks; otherwise doFinal throws
        // IllegalBlockSizeException, which is only logged, and the array comes back holding what
        // update wrote before it, e.g. 16 encrypted bytes then 4 zeros for a 20-byte input.
        byte[] cipherText = new byte[data.length];
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key);
            int ctLength = cipher.update(data, 0, data.length, cipherText, 0);
            ctLength += cipher.doFinal(cipherText, ctLength);
            BluetoothLog.log("AES", "cipher text: " + new String(cipherText) + " bytes: " + ctLength);
        } catch (IllegalBlockSizeException | ShortBufferException | InvalidKeyException | BadPaddingException e) {
            BluetoothLog.log(TAG, e.getMessage());
        }
        return cipherText;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        // A key of invalid AES length fails at init with InvalidKeyException, which is only
        // logged, returning an all-zero array.
        byte[] cipherText = new byte[data.length];
        try {
            cipher.init(Cipher.DECRYPT_MODE, key);
            int ctLength = cipher.update(data, 0, data.length, cipherText, 0);
            ctLength += cipher.doFinal(cipherText, ctLength);
            BluetoothLog.log("AES", "plain text bytes: " + ctLength);
        } catch (IllegalBlockSizeException | ShortBufferException | InvalidKeyException | BadPaddingException e) {
            BluetoothLog.log(TAG, e.getMessage());
        }
        return cipherText;
    }
}
