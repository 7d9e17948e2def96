/*
 * Static helpers for the plugin. The status builders all end in statusWithMessage, which wraps an
 * ErrorCode's code and a message in a PLUGIN_ERROR SdkStatus. The remaining methods are stateless
 * conversions: base64 with NO_WRAP, hex decoding, big-endian integer packing through ByteBuffer,
 * CRC32, SHA-256 and JSON. Nothing is kept between calls.
 */
package codec;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.SdkStatus;
import app.model.StatusReason;

import com.telmerex.mobile.sdk.m0.b_2;
import plugin.api.ErrorCode;

/**
 * Byte and text conversions of the reader plugin (big-endian numbers, base64 for data and names,
 * hex for project data), the file CRC and precondition, and the plugin's statuses (PLUGIN_ERROR
 * with an ErrorCode as the reason, which StatusMapper reads back).
 */
public final class ByteCodec {

    public static SdkStatus statusOf(ErrorCode code) {
        return statusWithMessage(code, code.name());
    }

    public static SdkStatus statusWithMessage(ErrorCode code, String message) {
        return new SdkStatus(SdkStatus.StatusCode.PLUGIN_ERROR, new StatusReason(code.code, message));
    }

    public static SdkStatus createLegicError(ErrorCode code, String message) {
        // A null message falls back to the code's name, as statusOf does.
        return statusWithMessage(code, message != null ? message : code.name());
    }

    public static SdkStatus createError(ErrorCode code, String message, Exception cause) {
        // The message comes first, then the cause's string form, then the code's name. Example: a
        // null message with IOException("x") gives "java.io.IOException: x".
        String detail = message != null ? message : (cause != null ? String.valueOf(cause) : code.name());
        return statusWithMessage(code, detail);
    }

    /** Base64 text of the bytes. */
    public static String encode(byte[] data) throws b_2 {
        // Null is refused with b_2 before it reaches Base64.
        if (data == null) {
            throw new b_2("Data must not be null");
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** Bytes of base64 text. */
    public static byte[] decode(String text) throws b_2 {
        try {
            // Android's Base64.decode throws IllegalArgumentException on bad input, and it is
            // turned into b_2 here.
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (RuntimeException e) {
            throw new b_2("Not base64: " + e.getMessage());
        }
    }

    public static byte[] stringToBytes(String text) {
        // Unlike decode, bad text here throws the runtime exception unchanged.
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static byte[] fromHex(String hex) {
        // Null or odd-length text gives null, since each byte needs two hex digits.
        if (hex == null || (hex.length() % 2) != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            // Character.digit accepts both cases and gives -1 for a non-hex character, which makes
            // the whole result null. Example: "1A" gives hi 1 and lo 10, so the byte is 0x1A.
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** True for null, empty or all-zero bytes. */
    public static boolean isEmptyBytes(byte[] data) {
        if (data == null) {
            return true;
        }
        for (byte b : data) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    public static byte[] longToBytes(long value) {
        // ByteBuffer writes big-endian, so 1 becomes seven zero bytes followed by 01.
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static int readInt32(byte[] data) {
        // Reads the first four bytes big-endian; an array shorter than four bytes throws
        // IndexOutOfBoundsException.
        return ByteBuffer.wrap(data, 0, 4).getInt();
    }

    public static long readUInt32(byte[] data) {
        // The mask reads the same bits as unsigned: bytes FF FF FF FF give -1 from readInt32 and
        // 4294967295 here.
        return readInt32(data) & 0xFFFFFFFFL;
    }

    public static int readUInt16(byte[] data) {
        // Needs at least two bytes, high byte first; for example, 01 02 gives 258.
        return ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
    }

    public static byte[] toInt32Bytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] toUInt32Bytes(long value) {
        // Bits above 32 are dropped, so 0x100000001 becomes 00 00 00 01.
        return toInt32Bytes((int) (value & 0xFFFFFFFFL));
    }

    public static byte[] toUInt16Bytes(int value) {
        // Only the low 16 bits are kept, high byte first, so 0x12345 gives 23 45.
        return new byte[]{(byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF)};
    }

    public static int computeCrc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data);
        // The CRC fits in 32 unsigned bits; the cast makes values of 2^31 and above negative.
        return (int) crc.getValue();
    }

    /** The precondition a writer must present: the SHA-256 of the file data. */
    public static byte[] computePrecondition(byte[] data) throws NoSuchAlgorithmException {
        // Gives 32 bytes; NoSuchAlgorithmException is passed to the caller.
        return MessageDigest.getInstance("SHA-256").digest(data);
    }

    public static JSONObject parseJson(String text) throws JSONException {
        // Malformed text throws JSONException to the caller.
        return new JSONObject(text);
    }

    public static String toJsonString(JSONObject json) {
        return json.toString();
    }
}
