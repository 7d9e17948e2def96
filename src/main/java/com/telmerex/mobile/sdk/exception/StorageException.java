package com.telmerex.mobile.sdk.exception;

import com.telmerex.mobile.sdk.status.SdkStatusException;

public class StorageException extends SdkStatusException {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(Throwable cause) {
        super(cause);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }
}
