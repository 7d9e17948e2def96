package com.telmerex.mobile.sdk.t;

import app.model.SdkStatus;

public class SdkException extends com.telmerex.mobile.sdk.core.SdkException {

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(SdkStatus status, String message) {
        super(status, message);
    }

    public SdkException(SdkStatus status) {
        super(status);
    }

    public SdkException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
