package com.telmerex.mobile.sdk.apdu;

/**
 * A reader command that fails; its code goes back to the reader in a length-prefixed frame.
 */
public class ApduException extends Exception {

    public byte code;
    public byte detail;

    public ApduException(byte code) {
        this(code, (byte) 0);
    }

    public ApduException(byte code, byte detail) {
        super(String.valueOf(code));
        this.code = code;
        this.detail = detail;
    }

    public byte getCode() {
        return code;
    }

    public byte getDetail() {
        return detail;
    }

    /** The frame 01 code. */
    public byte[] getResponse() {
        return new byte[]{1, code};
    }
}
