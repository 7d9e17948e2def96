/*
 * An InterfaceException holding the given status; a() returns it through getStatus from
 * SdkStatusException.
 */
package com.telmerex.mobile.sdk.n;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.interfaces.InterfaceException;

public class b_2 extends InterfaceException {

    public b_2(SdkStatus status) {
        super(status);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
