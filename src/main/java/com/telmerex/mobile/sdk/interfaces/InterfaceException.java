/*
 * An SdkStatusException built from a status alone; n.b_2 extends it.
 */
package com.telmerex.mobile.sdk.interfaces;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class InterfaceException extends SdkStatusException {

    public InterfaceException(SdkStatus status) {
        super(status);
    }
}
