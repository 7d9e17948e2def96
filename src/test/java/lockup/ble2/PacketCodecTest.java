/*
 * Checks PacketCodec's output byte by byte. encodeFrame1 runs with a key and an IV set, and its
 * frame is decrypted again with decryptBlock. buildKeyPacket is checked for its length, its first
 * byte and the order of the bytes in its two ids.
 */
package lockup.ble2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PacketCodecTest {

    @Test
    public void frameRoundTripsThroughTheLockCipher() {
        PacketCodec codec = new PacketCodec();
        codec.setKey(new byte[16]);
        byte[] challenge = new byte[16];
        // Only the last four IV bytes are set, and the decrypted block must carry them back at
        // positions 12 to 15.
        challenge[12] = 1; challenge[13] = 2; challenge[14] = 3; challenge[15] = 4;
        codec.setIv(challenge);
        byte[] data = new byte[32];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;

        byte[] frame = codec.encodeFrame1(data);

        assertEquals(17, frame.length);
        assertEquals(48, frame[0]);
        // Only frame bytes 1 to 16 are decrypted, as one 16-byte block; byte 0 is checked as it
        // stands.
        byte[] plain = codec.decryptBlock(Arrays.copyOfRange(frame, 1, 17));
        assertEquals(49, plain[0]);
        // Plain bytes 1 to 11 must equal data[11] to data[21], an 11-byte slice of the 32-byte
        // input.
        assertArrayEquals(Arrays.copyOfRange(data, 11, 22), Arrays.copyOfRange(plain, 1, 12));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Arrays.copyOfRange(plain, 12, 16));
    }

    @Test
    public void keyPacketCarriesIdsLeastSignificantByteFirst() throws Exception {
        byte[] packet = new PacketCodec().buildKeyPacket(0x01020304L, 0x0A0B0C0DL, "pin");
        assertEquals(17, packet.length);
        assertEquals(16, packet[0]);
        // 0x01020304 is written as 4, 3, 2, 1, and 0x0A0B0C0D as 13, 12, 11, 10, in bytes 1 to 8.
        assertArrayEquals(new byte[]{4, 3, 2, 1, 0x0D, 0x0C, 0x0B, 0x0A}, Arrays.copyOfRange(packet, 1, 9));
    }
}
