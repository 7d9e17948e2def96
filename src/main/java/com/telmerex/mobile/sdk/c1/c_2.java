/*
 * Checked exception holding a ConnectionError; its message is String.valueOf(error), which is
 * "null" for a null error.
 */
package com.telmerex.mobile.sdk.c1;

import app.lib.types.ConnectionError;

public class c_2 extends Exception {

    public ConnectionError error;

    public c_2(ConnectionError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public ConnectionError getError() {
        return error;
    }
}
