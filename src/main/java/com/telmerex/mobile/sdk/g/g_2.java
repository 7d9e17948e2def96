package com.telmerex.mobile.sdk.g;

import app.model.SdkStatus;

public class g_2 extends Exception {

    public SdkStatus status;

    public g_2(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus a() {
        return status;
    }
}
