package com.telmerex.mobile.sdk.f0;

import com.telmerex.mobile.sdk.file.FileNameException;

/**
 * A file id or name that cannot be built or converted; callers reporting an SdkException pass it on.
 */
public class c_2 extends FileNameException {

    public c_2(String message) {
        super(message);
    }

    public c_2(Throwable cause) {
        super(cause);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
