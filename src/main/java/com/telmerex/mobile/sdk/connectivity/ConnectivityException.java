/*
 * Checked base exception, extended by d_2, built from a message or a wrapped cause.
 */
package com.telmerex.mobile.sdk.connectivity;

public class ConnectivityException extends Exception {

    public ConnectivityException(String message) {
        super(message);
    }

    public ConnectivityException(Throwable cause) {
        super(cause);
    }
}
