/*
 * An SdkStatusException built from a status alone; its message is that status as text.
 */
package com.telmerex.mobile.sdk.messages;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class LcMessageException extends SdkStatusException {

    public LcMessageException(SdkStatus status) {
        super(status);
    }
}
