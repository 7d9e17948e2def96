package com.telmerex.mobile.sdk.file;

import app.model.SdkStatus;

public class FileNameException extends Exception {

    public SdkStatus status;

    public FileNameException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
