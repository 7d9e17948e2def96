package com.telmerex.mobile.sdk.g;

import app.model.SdkStatus;

public class c_2 extends Exception {

    public SdkStatus status;

    public c_2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public c_2(SdkStatus status, String message) {
        super(message);
        this.status = status;
    }

    public SdkStatus a() {
        return status;
    }
}
