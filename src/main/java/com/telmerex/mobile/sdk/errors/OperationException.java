package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.state.StateException;

/**
 * A failed operation of the SDK core, as the backend sync and registration see it.
 */
public class OperationException extends StateException {

    public OperationException() {
        super();
    }

    public OperationException(String message) {
        super(message);
    }

    public OperationException(Throwable cause) {
        super(cause);
    }

    public OperationException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationException(SdkStatus status) {
        super(status);
    }

    public OperationException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
