/*
 * A checked failure pairing an ErrorCode with a message; a() returns the code.
 */
package com.telmerex.mobile.sdk.n0;

import plugin.api.ErrorCode;

public class b_2 extends Exception {

    public ErrorCode error;

    public b_2(ErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    public ErrorCode a() {
        return error;
    }
}
