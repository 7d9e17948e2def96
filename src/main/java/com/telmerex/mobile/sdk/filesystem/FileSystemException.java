/*
 * A checked failure carrying only a message; FileSystemBusyException narrows it further.
 */
package com.telmerex.mobile.sdk.filesystem;

public class FileSystemException extends Exception {

    public FileSystemException(String message) {
        super(message);
    }
}
