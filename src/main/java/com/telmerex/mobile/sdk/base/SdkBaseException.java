package com.telmerex.mobile.sdk.base;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkBaseException extends SdkStatusException {

    public SdkBaseException(SdkStatus status) {
        super(status);
    }

    public SdkBaseException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
