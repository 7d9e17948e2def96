package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;

public class OperationException extends Exception {

    public SdkStatus status;

    public OperationException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
