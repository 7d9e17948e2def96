package com.telmerex.mobile.sdk.hce;

public class HceException extends Exception {

    public HceException(String message) {
        super(message);
    }

    public HceException(Throwable cause) {
        super(cause);
    }
}
