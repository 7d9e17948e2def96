package com.brivono.fs.trframework;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads and writes the integers of the lock frames. Where a method takes an order, 1 means least
 * significant byte first and 0 most significant byte first.
 */
public final class ByteUtils2 {
    public static final int LITTLE_ENDIAN = 1;

    public static long readUnsigned(int order, byte[] data, int offset, int size) {
        long value = 0;
        for (int i = 0; i < size; i++) {
            int b = data[offset + (order == LITTLE_ENDIAN ? size - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public static void writeUnsigned(int order, byte[] data, int offset, int size, long value) {
        for (int i = 0; i < size; i++) {
            byte b = (byte) (value >>> (8 * i));
            data[offset + (order == LITTLE_ENDIAN ? i : size - 1 - i)] = b;
        }
    }

    public static int readUInt8(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }

    public static int readInt8(byte[] data, int offset) {
        return data[offset];
    }

    public static int readUInt16(int order, byte[] data, int offset) {
        return (int) readUnsigned(order, data, offset, 2);
    }

    public static int readUInt24(int order, byte[] data, int offset) {
        return (int) readUnsigned(order, data, offset, 3);
    }

    public static long readUInt32(int order, byte[] data, int offset) {
        return readUnsigned(order, data, offset, 4);
    }

    public static int bytesToInt(int order, byte[] data, int offset) {
        return (int) readUnsigned(order, data, offset, 4);
    }

    public static short readShort(byte[] data, int offset) {
        return (short) readUnsigned(LITTLE_ENDIAN, data, offset, 2);
    }

    public static int readUnsignedShort(byte[] data, int offset) {
        return readUInt16(LITTLE_ENDIAN, data, offset);
    }

    public static int readInt(byte[] data, int offset) {
        return bytesToInt(LITTLE_ENDIAN, data, offset);
    }

    /**
     * Seconds since the epoch (4 bytes, least significant first) as milliseconds.
     */
    public static long readTimestamp(byte[] data, int offset) {
        return readUInt32(LITTLE_ENDIAN, data, offset) * 1000L;
    }

    /**
     * Six bytes: year since 2000, month 1-12, day, hour, minute, second (UTC), as milliseconds.
     */
    public static long readDateTime(byte[] data, int offset) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(2000 + readUInt8(data, offset), readUInt8(data, offset + 1) - 1, readUInt8(data, offset + 2),
                readUInt8(data, offset + 3), readUInt8(data, offset + 4), readUInt8(data, offset + 5));
        return calendar.getTimeInMillis();
    }

    public static void writeUInt8(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
    }

    public static void writeUInt16(int order, byte[] data, int offset, int value) {
        writeUnsigned(order, data, offset, 2, value);
    }

    public static void writeUInt32(int order, byte[] data, int offset, long value) {
        writeUnsigned(order, data, offset, 4, value);
    }

    /** Writes one byte; answers the count written. */
    public static int putByte(byte[] data, int offset, byte value) {
        data[offset] = value;
        return 1;
    }

    public static int putUInt8(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        return 1;
    }

    /** Writes a 32-bit value, least significant byte first; answers the count written. */
    public static int writeInt(byte[] data, int offset, int value) {
        writeUnsigned(LITTLE_ENDIAN, data, offset, 4, value);
        return 4;
    }

    /** Writes the ASCII bytes of text, at most maxLength of them; answers the count written. */
    public static int writeString(byte[] data, int offset, String text, int maxLength) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        int count = Math.min(Math.min(bytes.length, maxLength), data.length - offset);
        System.arraycopy(bytes, 0, data, offset, count);
        return count;
    }

    public static void copy(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /** Copies length bytes; answers the count copied. */
    public static int copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
        return length;
    }

    /** Answers the count skipped, so a reader can advance its index. */
    public static int skipBytes(byte[] data, int offset, int count) {
        return Math.min(count, data.length - offset);
    }

    public static byte[] combine(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** A copy of data rotated left by count bytes. */
    public static byte[] rotateBytes(byte[] data, int count) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = data[(i + count) % data.length];
        }
        return out;
    }

    public static boolean hasFlag(int flags, int mask) {
        return (flags & mask) != 0;
    }

    public static boolean isBitSet(int value, int bit) {
        return (value & (1 << bit)) != 0;
    }
}
