package com.telmerex.mobile.sdk.z0;

import com.telmerex.mobile.sdk.filesystem.FileSystemBusyException;

/** Another interface holds the file system; the file commands wait and retry. */
public class b_2 extends FileSystemBusyException {

    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        this(String.valueOf(cause));
        initCause(cause);
    }
}
