package com.telmerex.mobile.sdk.x0;

public class c_2 extends Exception {

    public byte code;

    public c_2(byte code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public byte c() {
        return code;
    }
}
