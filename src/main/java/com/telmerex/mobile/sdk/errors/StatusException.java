package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class StatusException extends SdkStatusException {

    public StatusException(SdkStatus status) {
        super(status);
    }
}
