package com.telmerex.mobile.sdk.callback;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class CallbackException extends SdkStatusException {

    public CallbackException(SdkStatus status) {
        super(status);
    }
}
