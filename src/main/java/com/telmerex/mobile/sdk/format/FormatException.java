/*
 * Extends the exception package's StorageException, not the storage package's class of that name,
 * from a message or cause.
 */
package com.telmerex.mobile.sdk.format;

public class FormatException extends com.telmerex.mobile.sdk.exception.StorageException {

    public FormatException(String message) {
        super(message);
    }

    public FormatException(Throwable cause) {
        super(cause);
    }
}
