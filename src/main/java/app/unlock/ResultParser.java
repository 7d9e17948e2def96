/*
 * Reads fields from a reader's raw result bytes by converting them to a hex string and slicing it
 * by byte position and length. extractField returns data only when the first byte identifies the
 * Standard format and the input is long enough. Otherwise it returns an empty string, which each
 * parse method turns into its default result.
 */
package app.unlock;

import es.dorbelor.app.assaabloy.DidNotUnlockReason;
import es.dorbelor.app.assaabloy.ReaderResultDataFormat;

/**
 * Helper for parsing MobileKeys ReaderResultData
 */

public class ResultParser {

    public static DidNotUnlockReason parseUnlockReason(byte[] data) {
        DidNotUnlockReason result = DidNotUnlockReason.NotApplicable;
        // Byte 2, one byte long; when the field is absent the reason stays NotApplicable.
        String hex = extractField(data, 2, 1);
        if (hex.length() > 0) {
            result = DidNotUnlockReason.fromInt(Integer.parseInt(hex, 16));
        }
        return result;
    }

    public static String parseCounter(byte[] data) {
        String counter = "";
        if (data != null) {
            // Bytes 3 to 6 are read as one number, left to right. Example: bytes 00 00 01 02 give
            // hex 00000102 and the string 258.
            String hex = extractField(data, 3, 4);
            if (hex.length() > 0) {
                counter = String.format("%d", Long.parseLong(hex, 16));
            }
        }
        return counter;
    }

    public static Boolean hasData(byte[] data) {
        Boolean result = false;
        if (data != null) {
            result = data.length > 0;
        }
        return result;
    }

    public static Boolean didUnlock(byte[] data) {
        Boolean result = false;
        if (hasData(data)) {
            // Byte 1 is the flag; any nonzero value counts as unlocked.
            String flagHex = extractField(data, 1, 1);
            if (flagHex.length() > 0) {
                int flag = Integer.parseInt(flagHex, 16);
                if (flag > 0) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static String toHex(byte[] data) {
        String result = "";
        for (int i = 0; i < data.length; i++) {
            // %02x pads each byte to two lowercase digits, and a negative byte is formatted by its
            // unsigned value, so every byte yields exactly two characters.
            result += String.format("%02x", data[i]);
        }
        return result;
    }

    public static String extractField(byte[] inputBytes, int position, int bytesCount) {
        String hex = toHex(inputBytes);
        int charPosition = position * 2;
        ReaderResultDataFormat format = ReaderResultDataFormat.Unknown;

        // Example: position 3 with 4 bytes needs at least 6 + 8 = 14 hex characters, which is 7
        // input bytes.
        if (hex.length() >= charPosition + (bytesCount * 2)) {
            // The first byte is the tag that selects the format.
            String tagString = hex.substring(0, 2);
            if (tagString.length() > 0) {
                int tag = Integer.parseInt(tagString, 16);
                format = ReaderResultDataFormat.fromInt(tag);
            }
            if (format == ReaderResultDataFormat.Standard) {
                return hex.substring(charPosition, charPosition + (bytesCount * 2));
            }
        }
        return "";
    }
}
