/*
 * Repeats seven constructors of errors.SdkException and passes each through unchanged; the
 * no-argument form passes a null message. Because it shares that parent's simple name, one of the
 * two must be written in full wherever both are used; u.b_2 extends this class.
 */
package com.telmerex.mobile.sdk.t;

import app.model.SdkStatus;

/**
 * A failure of the SDK's storage layer; an SdkException like the core's.
 */
public class SdkException extends com.telmerex.mobile.sdk.errors.SdkException {

    public SdkException() {
        super((String) null);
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
