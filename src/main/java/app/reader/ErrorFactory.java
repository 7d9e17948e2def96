/*
 * Builds the SDK statuses for reader failures and holds the byte conversions the core shares.
 * Every status-building overload ends in create, which wraps the ReaderStatus code and message in
 * a CORE_ERROR status. The overloads that take a cause go through createWithCause, which appends
 * the cause's message when there is one. The conversions use big-endian ByteBuffer layouts,
 * Android Base64 without line wraps and the platform's X.509 factory, and they turn bad input into
 * the core's exception types.
 */
package app.reader;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import app.model.SdkStatus;
import app.model.StatusReason;

import com.telmerex.mobile.sdk.common.ConversionException;
import com.telmerex.mobile.sdk.g.g_2;
import com.telmerex.mobile.sdk.storage.StorageException;

/**
 * Builds the SDK core's statuses (CORE_ERROR with a ReaderStatus code as the reason, which
 * StatusMapper reads back), and the byte conversions the core shares.
 */
public final class ErrorFactory {

    public static SdkStatus create(ReaderStatus status, String message) {
        return new SdkStatus(SdkStatus.StatusCode.CORE_ERROR, new StatusReason(status.code, message));
    }

    public static SdkStatus create(ReaderStatus status, String message, Throwable cause) {
        return createWithCause(status, message, cause);
    }

    public static SdkStatus createWithCause(ReaderStatus status, String message, Throwable cause) {
        // Example: the message "Read failed" with a cause whose message is "timeout" gives "Read
        // failed: timeout". A null cause, or a cause with no message, leaves the message
        // unchanged.
        String detail = cause != null && cause.getMessage() != null ? message + ": " + cause.getMessage() : message;
        return create(status, detail);
    }

    public static SdkStatus createError(ReaderStatus status, String message) {
        return create(status, message);
    }

    public static SdkStatus createError(ReaderStatus status, String message, Throwable cause) {
        return createWithCause(status, message, cause);
    }

    public static SdkStatus createErrorWithCause(ReaderStatus status, String message, Throwable cause) {
        return createWithCause(status, message, cause);
    }

    public static SdkStatus createStatus(ReaderStatus status, String message) {
        return create(status, message);
    }

    public static SdkStatus createStatusWithCause(ReaderStatus status, String message, Throwable cause) {
        return createWithCause(status, message, cause);
    }

    public static SdkStatus error(ReaderStatus status, String message) {
        return create(status, message);
    }

    public static SdkStatus errorWithCause(ReaderStatus status, String message, Throwable cause) {
        return createWithCause(status, message, cause);
    }

    /** Hex form of the bytes, for logs and toString. */
    public static String bytesToString(byte[] data) {
        if (data == null) {
            return "null";
        }
        // Each byte becomes two uppercase hex digits, so the capacity is twice the length. For
        // example, {0x0A, (byte) 0xFF} gives "0AFF", because a negative byte is formatted
        // unsigned.
        StringBuilder builder = new StringBuilder(data.length * 2);
        for (byte b : data) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    public static int decodeInt(byte[] data) {
        // Reads the first four bytes big-endian, so {0,0,1,0} gives 256. Extra bytes are ignored,
        // and fewer than four throw BufferUnderflowException.
        return ByteBuffer.wrap(data).getInt();
    }

    public static long decodeLong(byte[] data) {
        return ByteBuffer.wrap(data).getLong();
    }

    /**
     * Writes four big-endian bytes, the inverse of decodeInt.
     */
    public static byte[] encodeInt(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] encodeLong(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static byte[] writeLong(long value) {
        return encodeLong(value);
    }

    public static String encode(byte[] data) throws g_2 {
        if (data == null) {
            throw new g_2(create(ReaderStatus.WRONG_PARAMETER, "Data must not be null"));
        }
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * Returns the base64 encoding of the text's UTF-8 bytes, as bytes: "hi" gives the ASCII bytes
     * of "aGk=". Null text becomes a FILE_CONVERSION_ERROR.
     */
    public static byte[] toBase64(String text) throws ConversionException {
        if (text == null) {
            throw new ConversionException(create(ReaderStatus.FILE_CONVERSION_ERROR, "Text must not be null"));
        }
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] toBytes(String base64) throws ConversionException {
        try {
            // Any runtime failure, such as malformed base64, is rethrown as a ConversionException
            // that carries the cause's message.
            return Base64.decode(base64, Base64.NO_WRAP);
        } catch (RuntimeException e) {
            throw new ConversionException(createWithCause(ReaderStatus.FILE_CONVERSION_ERROR, "Not base64", e));
        }
    }

    /** An X.509 certificate from its PEM or base64 DER text. */
    public static Certificate parseCertificate(String text) throws StorageException {
        try {
            // Strips the PEM armour lines and all whitespace, so both PEM text and bare base64 DER
            // reduce to one base64 body.
            String body = text.replaceAll("-----(BEGIN|END) CERTIFICATE-----", "").replaceAll("\\s", "");
            byte[] der = Base64.decode(body, Base64.DEFAULT);
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
        } catch (Exception e) {
            // Null text, bad base64 and an unparsable certificate all surface as one
            // StorageException, with the original exception as its cause.
            throw new StorageException("Certificate not valid", e);
        }
    }
}
