package com.telmerex.mobile.sdk.file;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.error.SdkException;

/** A file id or name that cannot be built or converted (f0.c_2 is one). */
public class FileNameException extends SdkException {

    public FileNameException(SdkStatus status) {
        super(status);
    }

    public FileNameException(String message) {
        super(message);
    }

    public FileNameException(Throwable cause) {
        super(cause);
    }

    public FileNameException(String message, Throwable cause) {
        super(message, cause);
    }
}
