// Plain stand-in for the lock-reader SDK's ByteUtils (the SDK is not served).
package com.assaabloy.mobilekeys.common.tools;

public final class ByteUtils {
    private ByteUtils() {
    }

    /** Big-endian: 8000 gives {0x1f, 0x40}. */
    public static byte[] shortToByteArray(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
