/*
 * Null-tolerant helpers for copying byte arrays and testing them for emptiness; copyBytes
 * delegates to copyRange over the whole array, and both return null rather than throwing on bad
 * input.
 */
package com.brivono.fs.trframework;

public class ByteArrayUtil {
    ///// ----------------------------------------------------------------------------
    public static byte[] copyBytes(byte[] sourceData) {

        byte[] copy = null;

        if (sourceData != null) {
            copy = ByteArrayUtil.copyRange(sourceData, 0, sourceData.length);
        }

        return copy;
    }

    ///// ----------------------------------------------------------------------------
    public static byte[] copyRange(byte[] sourceData, int startIndex, int length) {

        byte[] copy = null;

        // Any null source, negative bound or range past the end yields null; e.g. a 10-byte source
        // with start 8 and length 3 gives 8 + 3 = 11 > 10, so null is returned.
        if (sourceData != null && startIndex >= 0 && length >= 0 && startIndex + length <= sourceData.length) {
            copy = new byte[length];
            System.arraycopy(sourceData, startIndex, copy, 0, length);
        }

        return copy;
    }

    ///// ----------------------------------------------------------------------------
    public static boolean isEmpty(byte[] data) {
        return (data == null || data.length == 0);
    }

    ///// ----------------------------------------------------------------------------
    public static boolean isNotEmpty(byte[] data) {
        return (data != null && data.length > 0);
    }
}
