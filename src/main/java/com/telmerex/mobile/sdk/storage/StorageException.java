package com.telmerex.mobile.sdk.storage;

import app.model.SdkStatus;

public class StorageException extends Exception {

    public SdkStatus status;

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    public StorageException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
