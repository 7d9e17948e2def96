package com.telmerex.mobile.sdk.interfaces;

import app.model.SdkStatus;

public class InterfaceException extends Exception {

    public SdkStatus status;

    public InterfaceException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
