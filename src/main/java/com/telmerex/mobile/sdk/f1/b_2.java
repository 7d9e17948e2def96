/*
 * BackendException subtype whose seven constructors pass their arguments unchanged to the matching
 * BackendException constructor. It adds no fields, and both DatabaseException and StorageException
 * extend it.
 */
package com.telmerex.mobile.sdk.f1;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.backend.BackendException;

public class b_2 extends BackendException {

    public b_2() {
        super();
    }

    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause);
    }

    public b_2(String message, Throwable cause) {
        super(message, cause);
    }

    public b_2(SdkStatus status) {
        super(status);
    }

    public b_2(SdkStatus status, String message) {
        super(status, message);
    }

    public b_2(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
