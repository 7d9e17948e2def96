package com.telmerex.mobile.sdk.z0;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }
}
