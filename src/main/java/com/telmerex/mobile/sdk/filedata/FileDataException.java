package com.telmerex.mobile.sdk.filedata;

import app.model.SdkStatus;

public class FileDataException extends Exception {

    public SdkStatus status;

    public FileDataException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
