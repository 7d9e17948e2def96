/*
 * A checked failure carrying an ErrorCode: b() returns the code and a() the message, which is the
 * code's text unless one is given.
 */
package com.telmerex.mobile.sdk.n0;

import plugin.api.ErrorCode;

public class j_2 extends Exception {

    public ErrorCode error;

    public j_2(ErrorCode error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public j_2(ErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    public ErrorCode b() {
        return error;
    }

    public String a() {
        return getMessage();
    }
}
