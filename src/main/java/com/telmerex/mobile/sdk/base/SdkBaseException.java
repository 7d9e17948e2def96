package com.telmerex.mobile.sdk.base;

import app.model.SdkStatus;

public class SdkBaseException extends Exception {

    public SdkStatus status;

    public SdkBaseException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkBaseException(SdkStatus status, Throwable cause) {
        super(String.valueOf(status), cause);
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
