/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.telmerex.mobile.sdk.apdu;

public class TlvException extends Exception {

    public TlvException(String message) {
        super(message);
    }

    public TlvException(Throwable cause) {
        super(cause);
    }
}
