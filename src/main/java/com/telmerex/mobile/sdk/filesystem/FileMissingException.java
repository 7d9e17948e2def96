package com.telmerex.mobile.sdk.filesystem;

public class FileMissingException extends FileSystemException {

    public FileMissingException(String message) {
        super(message);
    }
}
