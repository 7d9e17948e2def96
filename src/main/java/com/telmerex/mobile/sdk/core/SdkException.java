package com.telmerex.mobile.sdk.core;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

/**
 * The SDK's failure: the storage (t.SdkException) and core (g.c_2) failures are ones too.
 */
public class SdkException extends SdkStatusException {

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
