/*
 * SdkStatusException subtype that takes only an SdkStatus; it is a separate class from the device
 * package's DeviceInfoException.
 */
package com.telmerex.mobile.sdk.deviceinfo;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class DeviceInfoException extends SdkStatusException {

    public DeviceInfoException(SdkStatus status) {
        super(status);
    }
}
