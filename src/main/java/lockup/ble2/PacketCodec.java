/*
 * Builds encrypted frames for a key packet: buildKeyPacket forms the plain payload, encodeFrame0
 * to encodeFrame2 each cut one slice, buildBlock places a slice in a 16-byte block ending in the
 * current iv, and encryptBlock encrypts that block through the Codec behind a header byte. setKey
 * must run before any encryption, and setIv takes the iv from bytes 12 to 15 of a given block.
 */
package lockup.ble2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PacketCodec {
    public final static String TAG = "e";

    public Codec cipher;
    public byte[] iv = new byte[4];

    public final byte[] concat(final byte[]... args) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (byte[] arg : args)
                out.write(arg);
        } catch (IOException e) {
            BluetoothLog.log(TAG, e.getMessage());
        }
        return out.toByteArray();
    }

    /**
     * Byte 0 is the type, bytes 1 to 11 the slice, bytes 12 to 15 the iv; a slice longer than 11
     * bytes is overwritten by the iv.
     */
    public final byte[] buildBlock(byte type, byte[] plain) {
        byte[] block = new byte[16];
        block[0] = type;
        block[11] = 0;
        System.arraycopy(plain, 0, block, 1, plain.length);
        System.arraycopy(iv, 0, block, 12, 4);

        return block;
    }

    /**
     * Gives 21 bytes: the id byte, four bytes each of lockId and keyId, then the first 8 bytes of
     * SHA-256 over the upper-cased pin in the platform default charset.
     */
    public byte[] buildKeyPacket(long lockId, long keyId, String pin) throws NoSuchAlgorithmException, IOException {
        byte[] id = {16};
        MessageDigest digest;
        digest = MessageDigest.getInstance("SHA-256");
        digest.update(pin.toUpperCase().getBytes());
        byte[] hashedPassword = digest.digest();
        byte[] secret = Arrays.copyOfRange(hashedPassword, 0, 8);
        return concat(id, toReversedBytes(lockId), toReversedBytes(keyId), secret);
    }

    // Low four bytes of the value, least significant first
    public final byte[] toReversedBytes(long data) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(8);
        DataOutputStream dos = new DataOutputStream(b);
        dos.writeLong(data);
        byte[] longsAsBytes = b.toByteArray();
        // Example: 0x0102030405060708 keeps 05 06 07 08 and returns 08 07 06 05.
        byte[] requiredData = Arrays.copyOfRange(longsAsBytes, longsAsBytes.length - 4, longsAsBytes.length);
        dos.close();
        return new byte[]{
                requiredData[3],
                requiredData[2],
                requiredData[1],
                requiredData[0],
        };
    }

    public final byte[] encryptBlock(byte[] plain) {
        byte[] block = new byte[17];
        byte[] cipheredBlock = cipher.encrypt(plain);
        // Every frame starts with 48 whatever type byte the block carries.
        block[0] = 48;
        System.arraycopy(cipheredBlock, 0, block, 1, 16);
        return block;
    }

    /**
     * The three slices cover bytes 0 to 32; copyOfRange zero-fills past the end of data but throws
     * if data is shorter than a slice's start.
     */
    public byte[] encodeFrame0(byte data[]) {
        return encryptBlock(buildBlock((byte) 48, Arrays.copyOfRange(data, 0, 11)));
    }

    public byte[] encodeFrame1(byte data[]) {
        return encryptBlock(buildBlock((byte) 49, Arrays.copyOfRange(data, 11, 22)));
    }

    public byte[] encodeFrame2(byte data[]) {
        return encryptBlock(buildBlock((byte) 50, Arrays.copyOfRange(data, 22, 32)));
    }

    public byte firstByte(byte data[]) {
        if (data == null || data.length == 0)
            return 0;
        return data[0];
    }

    public byte[] decryptBlock(byte[] data) {
        return cipher.decrypt(data);
    }

    public void setIv(byte[] data) {
        iv = Arrays.copyOfRange(data, 12, 16);
    }

    public void setKey(byte[] key) {
        cipher = new AesCipher(key);
    }
}
