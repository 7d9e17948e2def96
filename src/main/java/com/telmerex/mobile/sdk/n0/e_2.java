package com.telmerex.mobile.sdk.n0;

import app.lib.connection.ResultCode;

import org.bouncycastle.util.encoders.Hex;

/**
 * A failed reader request: the result code sent back to the reader, its description and extra
 * info (ResponseFactory reads them as c(), d() and a()).
 */
public class e_2 extends Exception {

    public ResultCode code;
    public String info;

    public e_2() {
        this(ResultCode.GENERAL_ERROR, (String) null);
    }

    public e_2(ResultCode code, String info) {
        super(b(code) + (info != null ? ": " + info : ""));
        this.code = code;
        this.info = info;
    }

    /** Byte info (a file name, a precondition) goes out as hex. */
    public e_2(ResultCode code, byte[] info) {
        this(code, info != null ? Hex.toHexString(info) : null);
    }

    /** The text sent to the reader for a result code. */
    public static String b(ResultCode code) {
        return code.name().toLowerCase().replace('_', ' ');
    }

    public String a() {
        return info;
    }

    public ResultCode c() {
        return code;
    }

    public String d() {
        return b(code);
    }
}
