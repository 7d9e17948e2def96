package com.telmerex.mobile.sdk.common;

import app.model.SdkStatus;

public class ConversionException extends Exception {

    public SdkStatus status;

    public ConversionException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
