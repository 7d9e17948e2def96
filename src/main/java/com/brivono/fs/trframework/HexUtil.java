/*
 * Converts between bytes and uppercase hexadecimal text, pads numbers to a width, and makes random
 * hex ids. Several public methods only forward to toHexString, parseBytes or padLeft, so encoding,
 * decoding and padding each have a single implementation. Encoding always writes uppercase, while
 * decoding accepts either case.
 */
package com.brivono.fs.trframework;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;

/**
 * Hexadecimal text to and from bytes, and the padding used to format numbers.
 */
public final class HexUtil {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    public static String toHexString(byte[] data) {
        // A null array gives an empty string, not null.
        return data == null ? "" : bytesToString(data, 0, data.length);
    }

    public static String bytesToHex(byte[] data) {
        return toHexString(data);
    }

    /**
     * Hex text of length bytes of data from offset.
     */
    public static String bytesToString(byte[] data, int offset, int length) {
        // Two characters per byte; offset plus length has to stay inside data, or the loop throws
        // ArrayIndexOutOfBoundsException.
        char[] out = new char[length * 2];
        for (int i = 0; i < length; i++) {
            // Masking turns a negative byte into 0 to 255. Example: byte 0xA5 becomes 165, then
            // 165 >>> 4 = 10 picks 'A' and 165 & 0x0F = 5 picks '5'.
            int b = data[offset + i] & 0xFF;
            out[i * 2] = DIGITS[b >>> 4];
            out[i * 2 + 1] = DIGITS[b & 0x0F];
        }
        return new String(out);
    }

    /**
     * Bytes of a hex text; null when it is null, of odd length or holds a non-hex character.
     */
    public static byte[] parseBytes(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = Character.digit(hex.charAt(i * 2), 16);
            int low = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return null;
            }
            // Example: "a5" gives high 10 and low 5, so (10 << 4) | 5 = 165, stored as the byte
            // -91. An empty string gives an empty array.
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }

    public static byte[] hexToBytes(String hex) {
        return parseBytes(hex);
    }

    public static byte[] fromHexString(String hex) {
        return parseBytes(hex);
    }

    public static byte[] stringToBytes(String hex) {
        return parseBytes(hex);
    }

    public static byte[] toAsciiBytes(String text) {
        // Characters outside ASCII become the charset's replacement byte instead of failing; null
        // text throws.
        return text.getBytes(StandardCharsets.US_ASCII);
    }

    public static String longToHex(long value) {
        // Long.toHexString uses two's complement, so -1 gives sixteen F digits.
        return Long.toHexString(value).toUpperCase(Locale.US);
    }

    public static String longToHex(long value, int digits) {
        return padLeft(longToHex(value), '0', digits);
    }

    public static String intToHex(int value, int digits) {
        return padLeft(Integer.toHexString(value).toUpperCase(Locale.US), '0', digits);
    }

    /**
     * Text already at or beyond length comes back unchanged, never cut. Example: "7" padded with
     * '0' to 3 gives "007".
     */
    public static String padLeft(String text, char pad, int length) {
        StringBuilder out = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            out.append(pad);
        }
        return out.append(text).toString();
    }

    public static String padStart(String text, char pad, int length) {
        return padLeft(text, pad, length);
    }

    public static String zeroPad(int value, int digits) {
        return padLeft(String.valueOf(value), '0', digits);
    }

    public static String toBitString(int value) {
        return Integer.toBinaryString(value);
    }

    public static String join(String[] parts, String separator) {
        return String.join(separator, parts);
    }

    /**
     * 16 random bytes as hex, used as an id.
     */
    public static String randomHexString() {
        byte[] data = new byte[16];
        // SecureRandom draws the bytes, and the result is always 32 hex characters.
        new SecureRandom().nextBytes(data);
        return toHexString(data);
    }
}
