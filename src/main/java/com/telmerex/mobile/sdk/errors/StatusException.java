package com.telmerex.mobile.sdk.errors;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.backend.BackendException;

/**
 * A backend answer that reports a failure status; ResponseHandler passes its status on.
 */
public class StatusException extends BackendException {

    public StatusException(SdkStatus status) {
        super(status);
    }
}
