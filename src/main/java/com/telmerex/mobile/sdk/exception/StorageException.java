/*
 * Subtype of the f1 b_2 exception that passes a message, a cause, both, or an SdkStatus through
 * unchanged; FileException narrows it to cause-only construction.
 */
package com.telmerex.mobile.sdk.exception;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.f1.b_2;

/**
 * A failure of the SDK file storage; a LocalStore failure.
 */
public class StorageException extends b_2 {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(Throwable cause) {
        super(cause);
    }

    public StorageException(String message, Throwable cause) {
        super(message, cause);
    }

    public StorageException(SdkStatus status) {
        super(status);
    }
}
