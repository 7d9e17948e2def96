/*
 * An SdkStatusException built from a status only; a() returns that same status.
 */
package com.telmerex.mobile.sdk.g;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class g_2 extends SdkStatusException {

    public g_2(SdkStatus status) {
        super(status);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
