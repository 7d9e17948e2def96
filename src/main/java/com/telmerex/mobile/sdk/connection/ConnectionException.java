/*
 * Checked exception that carries a ConnectionError, returned by getError. Its message is always
 * String.valueOf(error), so a null error gives "null". The second constructor also keeps a cause.
 */
package com.telmerex.mobile.sdk.connection;

import app.lib.types.ConnectionError;

public class ConnectionException extends Exception {

    public ConnectionError error;

    public ConnectionException(ConnectionError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public ConnectionException(ConnectionError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
    }

    public ConnectionError getError() {
        return error;
    }
}
