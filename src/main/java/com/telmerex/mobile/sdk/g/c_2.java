/*
 * A ReaderException whose seven constructors all pass straight to the parent, so any mix of
 * status, message and cause reaches SdkStatusException. Instances built without a status carry
 * GENERAL_ERROR there, with the message as reason.
 */
package com.telmerex.mobile.sdk.g;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.reader.ReaderException;

public class c_2 extends ReaderException {

    public c_2(String message) {
        super(message);
    }

    public c_2(Throwable cause) {
        super(cause);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }

    public c_2(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public c_2(SdkStatus status) {
        super(status);
    }

    public c_2(SdkStatus status, String message) {
        super(status, message);
    }

    public c_2(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }

    /**
     * Returns the status kept by SdkStatusException, which is GENERAL_ERROR for an instance built
     * from a message or cause alone.
     */
    public SdkStatus a() {
        return getStatus();
    }
}
