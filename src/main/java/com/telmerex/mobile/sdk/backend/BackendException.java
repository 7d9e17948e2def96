/*
 * Each of the seven constructors passes its arguments unchanged to the matching b_2 constructor.
 * The accepted forms are none, a message, a cause, both, or an SdkStatus alone or with a message
 * or cause. The class adds no fields or methods.
 */
package com.telmerex.mobile.sdk.backend;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.u.b_2;

/**
 * A failure of a storage back end (a store, database or file under the SDK).
 */
public class BackendException extends b_2 {

    public BackendException() {
        super();
    }

    public BackendException(String message) {
        super(message);
    }

    public BackendException(Throwable cause) {
        super(cause);
    }

    public BackendException(String message, Throwable cause) {
        super(message, cause);
    }

    public BackendException(SdkStatus status) {
        super(status);
    }

    public BackendException(SdkStatus status, String message) {
        super(status, message);
    }

    public BackendException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
