package com.telmerex.mobile.sdk.setup;

import app.model.SdkStatus;

public class SetupException extends Exception {

    public SdkStatus status;

    public SetupException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
