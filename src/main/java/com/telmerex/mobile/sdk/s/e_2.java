/*
 * An SdkStatusException built from a status alone; a() returns that same status.
 */
package com.telmerex.mobile.sdk.s;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class e_2 extends SdkStatusException {

    public e_2(SdkStatus status) {
        super(status);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
