package com.telmerex.mobile.sdk.common;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkException extends SdkStatusException {

    public SdkException(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }

    public SdkException(SdkStatus status, String message) {
        super(status, message);
    }
}
