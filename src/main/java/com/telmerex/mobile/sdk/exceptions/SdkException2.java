package com.telmerex.mobile.sdk.exceptions;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.errors.StatusException;

/**
 * A failed backend exchange, with the status the backend handlers report.
 */
public class SdkException2 extends StatusException {

    public SdkException2(SdkStatus status) {
        super(status);
    }
}
