package com.telmerex.mobile.sdk.core;

import app.model.SdkStatus;

public class SdkException2 extends Exception {

    public SdkStatus status;

    public SdkException2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
