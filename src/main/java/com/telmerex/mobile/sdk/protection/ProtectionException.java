package com.telmerex.mobile.sdk.protection;

public class ProtectionException extends Exception {

    public ProtectionException(String message) {
        super(message);
    }
}
