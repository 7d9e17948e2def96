package com.telmerex.mobile.sdk.device;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.errors.SdkException;

/**
 * A failure of the device info source, reported through ReaderInterface.
 */
public class DeviceInfoException extends SdkException {

    public DeviceInfoException(SdkStatus status) {
        super(status);
    }
}
