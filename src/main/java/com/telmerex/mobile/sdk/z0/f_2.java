/*
 * A checked exception carrying only a message, with no cause or status code.
 */
package com.telmerex.mobile.sdk.z0;

public class f_2 extends Exception {

    public f_2(String message) {
        super(message);
    }
}
