package com.telmerex.mobile.sdk.exceptions;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkException2 extends SdkStatusException {

    public SdkException2(SdkStatus status) {
        super(status);
    }
}
