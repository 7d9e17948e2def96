/*
 * Symmetric byte-array transform, implemented by AesCipher and used by PacketCodec.
 */
package lockup.ble2;

public interface Codec {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
