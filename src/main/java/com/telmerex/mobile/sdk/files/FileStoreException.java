package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;

public class FileStoreException extends Exception {

    public SdkStatus status;

    public FileStoreException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
