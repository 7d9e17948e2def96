/*
 * Wraps an SdkStatus in an SdkStatusException; the message is the status rendered as text.
 */
package com.telmerex.mobile.sdk.security;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class InvalidStorageDataException extends SdkStatusException {

    public InvalidStorageDataException(SdkStatus status) {
        super(status);
    }
}
