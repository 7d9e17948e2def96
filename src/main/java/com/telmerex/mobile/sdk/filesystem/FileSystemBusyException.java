/*
 * A FileSystemException subtype built from a message alone, catchable on its own.
 */
package com.telmerex.mobile.sdk.filesystem;

public class FileSystemBusyException extends FileSystemException {

    public FileSystemBusyException(String message) {
        super(message);
    }
}
