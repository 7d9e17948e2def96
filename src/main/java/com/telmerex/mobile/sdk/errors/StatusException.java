package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;

public class StatusException extends Exception {

    public SdkStatus status;

    public StatusException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
