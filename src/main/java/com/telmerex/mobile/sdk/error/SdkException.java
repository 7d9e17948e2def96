package com.telmerex.mobile.sdk.error;

import app.model.SdkStatus;

public class SdkException extends Exception {

    public SdkStatus status;

    public SdkException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
