/*
 * An SdkStatusException offering every parent constructor except those that take a status and a
 * message together.
 */
package com.telmerex.mobile.sdk.state;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class StateException extends SdkStatusException {

    /**
     * Leaves the message null, so the stored status is GENERAL_ERROR with reason "GENERAL ERROR".
     */
    public StateException() {
        super();
    }

    public StateException(String message) {
        super(message);
    }

    public StateException(Throwable cause) {
        super(cause);
    }

    public StateException(String message, Throwable cause) {
        super(message, cause);
    }

    public StateException(SdkStatus status) {
        super(status);
    }

    public StateException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
