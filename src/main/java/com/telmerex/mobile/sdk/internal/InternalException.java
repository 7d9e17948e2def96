/*
 * A g.c_2 subtype mirroring each of its parent's seven constructors unchanged, so callers can pass
 * any mix of status, message and cause. Without a status it carries GENERAL_ERROR; with a status
 * but no message, the message becomes the status text.
 */
package com.telmerex.mobile.sdk.internal;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.g.c_2;

public class InternalException extends c_2 {

    public InternalException(String message) {
        super(message);
    }

    public InternalException(Throwable cause) {
        super(cause);
    }

    public InternalException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalException(SdkStatus status) {
        super(status);
    }

    public InternalException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public InternalException(SdkStatus status, String message) {
        super(status, message);
    }

    public InternalException(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }
}
