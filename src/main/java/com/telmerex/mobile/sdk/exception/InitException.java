/*
 * Checked exception that always takes both a message and its cause.
 */
package com.telmerex.mobile.sdk.exception;

public class InitException extends Exception {

    public InitException(String message, Throwable cause) {
        super(message, cause);
    }
}
