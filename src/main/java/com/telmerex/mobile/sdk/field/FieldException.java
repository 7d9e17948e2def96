/*
 * A checked failure carrying either a message or the underlying cause.
 */
package com.telmerex.mobile.sdk.field;

public class FieldException extends Exception {

    public FieldException(String message) {
        super(message);
    }

    public FieldException(Throwable cause) {
        super(cause);
    }
}
