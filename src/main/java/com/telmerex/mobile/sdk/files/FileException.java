package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;

public class FileException extends Exception {

    public SdkStatus status;

    public FileException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
