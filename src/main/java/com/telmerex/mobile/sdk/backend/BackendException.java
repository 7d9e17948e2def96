package com.telmerex.mobile.sdk.backend;

import app.model.SdkStatus;

public class BackendException extends Exception {

    public SdkStatus status;

    public BackendException(String message) {
        super(message);
    }

    public BackendException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
