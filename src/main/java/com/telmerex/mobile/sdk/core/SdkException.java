/*
 * SdkStatusException subtype built from an SdkStatus, with an optional cause; it adds no state of
 * its own.
 */
package com.telmerex.mobile.sdk.core;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SdkException extends SdkStatusException {

    public SdkException(SdkStatus status) {
        super(status);
    }

    public SdkException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
