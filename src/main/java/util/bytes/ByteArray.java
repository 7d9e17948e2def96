/*
 * Immutable byte container that copies input on creation and output on toByteArray, so callers
 * cannot change its contents. It compares, hashes and prints by content.
 */
package util.bytes;

import com.google.crypto.tink.subtle.Hex;

import java.util.Arrays;

public final class ByteArray {
    private final byte[] data;

    private ByteArray(byte[] bytes, int offset, int size) {
        data = new byte[size];
        // arraycopy throws IndexOutOfBoundsException when offset or size is negative or offset +
        // size exceeds the length, for example offset 3 with size 4 on a 6-byte array.
        System.arraycopy(bytes, offset, data, 0, size);
    }

    public static ByteArray copyFrom(byte[] data) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return copyFrom(data, 0, data.length);
    }

    public static ByteArray copyFrom(byte[] data, int offset, int size) {
        if (data == null) {
            throw new NullPointerException("data must be non-null");
        }
        return new ByteArray(data, offset, size);
    }

    @Override
    public boolean equals(Object obj) {
        // Also false for null, since instanceof rejects it.
        if (!(obj instanceof ByteArray)) {
            return false;
        }

        return Arrays.equals(((ByteArray) obj).data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.data);
    }

    public int size() {
        return this.data.length;
    }

    public byte[] toByteArray() {
        byte[] copy = new byte[this.data.length];
        System.arraycopy(this.data, 0, copy, 0, this.data.length);
        return copy;
    }

    @Override
    public String toString() {
        // Renders the contents as hex, two digits per byte.
        return "Bytes(" + Hex.encode(data) + ")";
    }
}
