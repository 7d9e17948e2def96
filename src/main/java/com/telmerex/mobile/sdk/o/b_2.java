/*
 * An LcMessageException built from a status alone; a() returns that status via getStatus.
 */
package com.telmerex.mobile.sdk.o;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.messages.LcMessageException;

public class b_2 extends LcMessageException {

    public b_2(SdkStatus status) {
        super(status);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
