package com.telmerex.mobile.sdk.t;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkException extends SdkStatusException {

    public SdkException(SdkStatus status) {
        super(status);
    }
}
