/*
 * Checked exception that holds either a message or an underlying cause.
 */
package com.telmerex.mobile.sdk.b1;

public class b_2 extends Exception {

    public b_2(String message) {
        super(message);
    }

    public b_2(Throwable cause) {
        super(cause);
    }
}
