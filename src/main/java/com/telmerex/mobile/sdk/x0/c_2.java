package com.telmerex.mobile.sdk.x0;

import com.telmerex.mobile.sdk.apdu.ApduException;

/** A failed protocol check; the command handler answers it like any ApduException. */
public class c_2 extends ApduException {

    public c_2(byte code) {
        super(code);
    }

    public byte c() {
        return code;
    }
}
