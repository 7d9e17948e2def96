package com.telmerex.mobile.sdk.storage;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class StorageException extends SdkStatusException {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    public StorageException(SdkStatus status) {
        super(status);
    }
}
