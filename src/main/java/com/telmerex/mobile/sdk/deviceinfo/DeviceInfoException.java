package com.telmerex.mobile.sdk.deviceinfo;

import app.model.SdkStatus;

public class DeviceInfoException extends Exception {

    public SdkStatus status;

    public DeviceInfoException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
