package com.telmerex.mobile.sdk.g;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class c_2 extends SdkStatusException {

    public c_2(SdkStatus status) {
        super(status);
    }

    public c_2(SdkStatus status, String message) {
        super(status, message);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
