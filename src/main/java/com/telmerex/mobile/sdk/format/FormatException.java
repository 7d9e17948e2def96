package com.telmerex.mobile.sdk.format;

public class FormatException extends Exception {

    public FormatException(String message) {
        super(message);
    }

    public FormatException(Throwable cause) {
        super(cause);
    }
}
