package com.telmerex.mobile.sdk.encoding;

public class EncodingException extends Exception {

    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(Throwable cause) {
        super(cause);
    }
}
