package com.telmerex.mobile.sdk.reader;

import app.model.SdkStatus;

public class ReaderException extends Exception {

    public SdkStatus status;

    public ReaderException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
