/*
 * StorageException subtype that can be built only from a cause.
 */
package com.telmerex.mobile.sdk.exception;

public class FileException extends StorageException {

    public FileException(Throwable cause) {
        super(cause);
    }
}
