package com.telmerex.mobile.sdk.core;

import app.model.SdkStatus;

public class SdkException extends Exception {

    public SdkStatus status;

    public SdkException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkException(SdkStatus status, Throwable cause) {
        super(String.valueOf(status), cause);
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
