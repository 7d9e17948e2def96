/*
 * Static helpers for the HCE library: uppercase hex formatting of bytes, verbose logging under one
 * fixed tag, and packing a long into four big-endian bytes.
 */
package app.hce2;

import android.util.Log;

public abstract class HceUtils {
    public static String toHexByte(byte aByte) {
        return String.format("%02X", aByte);
    }

    public static String toHex(byte[] bArray) {
        StringBuilder sb = new StringBuilder();

        if (bArray != null) {
            for (byte b : bArray) {
                // Each byte gives two uppercase digits, and negatives print unsigned, so {0x0A,
                // (byte) 0xFF} gives "0AFF"; a null array gives an empty string.
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }

    public static void logDebug(String TAG, String message) {
        String logFormat = "TELMEREX-HCE-Lib";
            Log.v(logFormat, TAG + ":" + message);
    }

    public static void logException(String TAG, Throwable ex) {
        String logFormat = "TELMEREX-HCE-Lib";
        if (ex != null) {
            Log.v(logFormat, TAG + ":Exception: " + ex.getLocalizedMessage());
        } else {
            Log.v(logFormat, TAG + ":Exception");
        }
    }

    public static byte[] longToBytes(long value) {
        // Only the low 32 bits survive, so 0x100000002L gives 00 00 00 02.
        return new byte[]{(byte) ((value >> 24) & 0xFF), (byte) ((value >> 16) & 0xFF), (byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }
}
