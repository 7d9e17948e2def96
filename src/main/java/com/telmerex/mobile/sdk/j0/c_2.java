/*
 * A checked failure holding only a message, with no status attached.
 */
package com.telmerex.mobile.sdk.j0;

public class c_2 extends Exception {

    public c_2(String message) {
        super(message);
    }
}
