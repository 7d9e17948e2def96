/*
 * A t.SdkException subtype that repeats all seven of its constructors unchanged, so any mix of
 * status, message and cause passes up; a() returns getStatus().
 */
package com.telmerex.mobile.sdk.u;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.t.SdkException;

public class b_2 extends SdkException {

    /**
     * Resolves to t.SdkException's no-argument constructor, which passes a null message on.
     */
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

    public b_2(SdkStatus status, String message) {
        super(status, message);
    }

    public b_2(SdkStatus status) {
        super(status);
    }

    public b_2(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public SdkStatus a() {
        return getStatus();
    }
}
