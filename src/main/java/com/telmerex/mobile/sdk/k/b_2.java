/*
 * A DeviceInfoException constructed from a status only; a() returns the parent's getStatus().
 */
package com.telmerex.mobile.sdk.k;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.deviceinfo.DeviceInfoException;

public class b_2 extends DeviceInfoException {

    public b_2(SdkStatus status) {
        super(status);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
