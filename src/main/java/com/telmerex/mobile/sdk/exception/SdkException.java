/*
 * OperationException subtype that can also record a ConnectionError. Its three ConnectionError
 * constructors store the error and build the message from it or take the message given; the status
 * and message constructors pass straight to OperationException.
 */
package com.telmerex.mobile.sdk.exception;

import app.lib.types.ConnectionError;
import app.model.SdkStatus;
import com.telmerex.mobile.sdk.errors.OperationException;

/**
 * A failure inside the SDK; the backend sync handles it as an OperationException.
 */
public class SdkException extends OperationException {

    /**
     * Set only by the three ConnectionError constructors; with any other constructor getError
     * returns null.
     */
    public ConnectionError error;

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

    public SdkException(ConnectionError error) {
        // The message is the error's string form, for example "null" when error is null.
        super(String.valueOf(error));
        this.error = error;
    }

    public SdkException(ConnectionError error, String message) {
        // The message is given separately here rather than derived from error.
        super(message);
        this.error = error;
    }

    public SdkException(ConnectionError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
    }

    public SdkException(SdkStatus status) {
        super(status);
    }

    public SdkException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public ConnectionError getError() {
        return error;
    }
}
