package com.telmerex.mobile.sdk.security;

import app.model.SdkStatus;

public class InvalidStorageDataException extends Exception {

    public SdkStatus status;

    public InvalidStorageDataException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
