package com.telmerex.mobile.sdk.state;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class StateException extends SdkStatusException {

    public StateException(SdkStatus status) {
        super(status);
    }
}
