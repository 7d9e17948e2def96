package com.telmerex.mobile.sdk.status;

import app.model.SdkStatus;

public class SdkStatusException extends Exception {

    public SdkStatus status;

    public SdkStatusException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
