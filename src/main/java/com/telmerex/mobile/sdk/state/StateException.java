package com.telmerex.mobile.sdk.state;

import app.model.SdkStatus;

public class StateException extends Exception {

    public SdkStatus status;

    public StateException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
