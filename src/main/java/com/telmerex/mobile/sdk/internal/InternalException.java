package com.telmerex.mobile.sdk.internal;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class InternalException extends SdkStatusException {

    public InternalException(SdkStatus status) {
        super(status);
    }
}
