/*
 * Converts ints, longs, strings and booleans to and from byte arrays. Any exception raised during
 * a conversion is wrapped in an e_2 carrying a GENERAL_ERROR built by ErrorFactory with the
 * message "Serialization error". Strings use UTF-8 in both directions. Booleans use a single byte,
 * and only the value 1 reads as true.
 */
package sdk.storage;

import app.reader.ErrorFactory;
import app.reader.ReaderStatus;

import com.telmerex.mobile.sdk.s.e_2;

public abstract class SerializationUtil {
    public static int bytesToInt(byte[] bArr) throws e_2 {
        try {
            return ErrorFactory.decodeInt(bArr);
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static long bytesToLong(byte[] bArr) throws e_2 {
        try {
            return ErrorFactory.decodeLong(bArr);
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static String bytesToString(byte[] bArr) throws e_2 {
        try {
            // The charset-name form declares UnsupportedEncodingException, but UTF-8 is always
            // supported, so failures here come from input such as a null array.
            return new String(bArr, "UTF-8");
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static boolean readBoolean(byte[] bArr) throws e_2 {
        // A null array reads as false, while an empty array fails at the index below and surfaces
        // as e_2.
        if (bArr == null) {
            return false;
        }
        try {
            // Any first byte other than 1, such as 2 or -1, reads as false.
            return bArr[0] == 1;
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static byte[] intToBytes(int i) throws e_2 {
        try {
            return ErrorFactory.encodeInt(i);
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static byte[] longToBytes(long j) throws e_2 {
        try {
            return ErrorFactory.writeLong(j);
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static byte[] stringToBytes(String str) throws e_2 {
        try {
            return str.getBytes("UTF-8");
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }

    public static byte[] booleanToBytes(boolean z) throws e_2 {
        try {
            // Writes one byte, 1 or 0, which readBoolean maps back to the same value.
            return z ? new byte[]{1} : new byte[]{0};
        } catch (Exception e) {
            throw new e_2(ErrorFactory.createError(ReaderStatus.GENERAL_ERROR, "Serialization error", e));
        }
    }
}
