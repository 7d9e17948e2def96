package com.telmerex.mobile.sdk.s;

import app.model.SdkStatus;

public class e_2 extends Exception {

    public SdkStatus status;

    public e_2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus a() {
        return status;
    }
}
