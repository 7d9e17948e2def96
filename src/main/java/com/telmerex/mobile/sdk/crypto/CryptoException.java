/*
 * Checked exception with a message, a wrapped cause or both, passed straight to Exception.
 */
package com.telmerex.mobile.sdk.crypto;

public class CryptoException extends Exception {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(Throwable cause) {
        super(cause);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
