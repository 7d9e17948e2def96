package com.telmerex.mobile.sdk.k0;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause);
    }
}
