package com.telmerex.mobile.sdk.o;

import app.model.SdkStatus;

public class b_2 extends Exception {

    public SdkStatus status;

    public b_2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus a() {
        return status;
    }
}
