/*
 * SdkStatusException subtype built only from an SdkStatus, with no message or cause.
 */
package com.telmerex.mobile.sdk.common;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class ConversionException extends SdkStatusException {

    public ConversionException(SdkStatus status) {
        super(status);
    }
}
