package com.telmerex.mobile.sdk.error;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkException extends SdkStatusException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(SdkStatus status) {
        super(status);
    }
}
