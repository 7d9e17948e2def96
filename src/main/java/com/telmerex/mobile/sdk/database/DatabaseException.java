/*
 * Subtype of the f1 b_2 exception, built from a message or a cause.
 */
package com.telmerex.mobile.sdk.database;

public class DatabaseException extends com.telmerex.mobile.sdk.f1.b_2 {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(Throwable cause) {
        super(cause);
    }
}
