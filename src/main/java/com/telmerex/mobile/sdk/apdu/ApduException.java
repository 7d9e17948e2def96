package com.telmerex.mobile.sdk.apdu;

public class ApduException extends Exception {

    public byte statusWord;

    public ApduException(byte statusWord) {
        super(String.valueOf(statusWord));
        this.statusWord = statusWord;
    }

    public byte getStatusWord() {
        return statusWord;
    }
}
