/*
 * An SdkStatusException built only from a status, whose text becomes the message.
 */
package com.telmerex.mobile.sdk.setup;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class SetupException extends SdkStatusException {

    public SetupException(SdkStatus status) {
        super(status);
    }
}
