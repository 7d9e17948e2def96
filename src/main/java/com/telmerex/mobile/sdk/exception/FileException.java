package com.telmerex.mobile.sdk.exception;

public class FileException extends Exception {

    public FileException(Throwable cause) {
        super(cause);
    }
}
