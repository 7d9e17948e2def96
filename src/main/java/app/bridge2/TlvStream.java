/*
 * Reads and writes TLV records that have a one-byte tag and a one-byte length. The static builders
 * produce encoded arrays, and an instance holds one loaded byte sequence that findTlv scans from
 * the start for the first record with a given tag, so load must come first.
 */
package app.bridge2;

import com.telmerex.mobile.sdk.apdu.TlvException;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TlvStream {
    public ByteBuffer buffer = null;

    public TlvStream() {
    }

    /**
     * The value is written big-endian in two bytes, and bits above 16 are dropped. For example,
     * tag 0x05 with value 0x1234 gives {0x05, 0x02, 0x12, 0x34}.
     */
    public static byte[] buildShortTlv(final int tag, final int value) {
        return new byte[] {(byte) (tag & 0xFF), (byte) 0x02, (byte) ((value >> 8) & 0xFF),
                (byte) (value & 0xFF)};
    }

    public static byte[] buildTlv(final int tag, final byte[] value) {
        byte[] tlv = new byte[value.length + 2];
        tlv[0] = (byte) (tag & 0xFF);
        // The value must be at most 255 bytes for this length byte to match it.
        tlv[1] = (byte) (value.length & 0xFF);
        System.arraycopy(value, 0, tlv, 2, value.length);
        return tlv;
    }

    public final Frame readTlv() throws TlvException {
        final int tag;
        final int length;
        final byte[] data;
        try {
            // Tag and length are read unsigned, from 0 to 255, and the position moves past the
            // record.
            tag = buffer.get() & 0xFF;
            length = buffer.get() & 0xFF;
            data = new byte[length];
            buffer.get(data, 0, length);
        } catch(final BufferUnderflowException e) {
            throw new TlvException(e);
        }
        return new Frame(tag, data);
    }

    public Frame findTlv(final int tag) throws TlvException {
        Frame res;
        if(buffer == null) {
            throw new TlvException("TlvStream not initialized.");
        }
        ((Buffer) buffer).rewind();
        try {
            do {
                res = readTlv();
            } while (res.getType() != tag);
        } catch(final BufferUnderflowException e) {
            throw new TlvException(e);
        }
        return res;
    }

    public void load(final byte[] source) throws TlvException {
        if(source == null) {
            throw new TlvException("Stream is not valid");
        }
        // The source is copied, so later changes to the array do not affect the stream.
        buffer = ByteBuffer.allocateDirect(source.length);
        buffer.order(ByteOrder.BIG_ENDIAN);
        buffer.put(source);
    }
}
