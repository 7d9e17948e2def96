package com.telmerex.mobile.sdk.backend;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class BackendException extends SdkStatusException {

    public BackendException(String message) {
        super(message);
    }

    public BackendException(SdkStatus status) {
        super(status);
    }
}
