package com.telmerex.mobile.sdk.x;

public class c_2 extends Exception {

    public c_2(String message) {
        super(message);
    }

    public c_2(Throwable cause) {
        super(cause);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
