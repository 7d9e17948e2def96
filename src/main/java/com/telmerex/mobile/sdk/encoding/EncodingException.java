package com.telmerex.mobile.sdk.encoding;

/**
 * A file name that cannot be encoded; unchecked, so callers may guard a conversion without it being declared.
 */
public class EncodingException extends RuntimeException {

    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(Throwable cause) {
        super(cause);
    }
}
