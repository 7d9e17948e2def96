package com.telmerex.mobile.sdk.c0;

import app.model.SdkStatus;

public class a_2 extends Exception {

    public SdkStatus status;

    public a_2(SdkStatus status, Throwable cause) {
        super(String.valueOf(status), cause);
        this.status = status;
    }

    public a_2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
