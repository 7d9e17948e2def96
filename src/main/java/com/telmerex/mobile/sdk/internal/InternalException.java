package com.telmerex.mobile.sdk.internal;

import app.model.SdkStatus;

public class InternalException extends Exception {

    public SdkStatus status;

    public InternalException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
