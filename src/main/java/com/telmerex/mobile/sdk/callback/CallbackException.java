package com.telmerex.mobile.sdk.callback;

import app.model.SdkStatus;

public class CallbackException extends Exception {

    public SdkStatus status;

    public CallbackException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
