/*
 * Each of the seven constructors passes a combination of message, cause and SdkStatus unchanged to
 * the matching InternalException constructor. There is no no-argument form, and the class adds no
 * fields. The device package's DeviceInfoException extends it and uses the status form.
 */
package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.internal.InternalException;

/**
 * A failure inside the SDK core (ReaderInterface); the bridge adapters handle it as an InternalException.
 */
public class SdkException extends InternalException {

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

    public SdkException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public SdkException(SdkStatus status, String message) {
        super(status, message);
    }

    public SdkException(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }
}
