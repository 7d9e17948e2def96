/*
 * A checked failure carrying only a message, with no status or cause.
 */
package com.telmerex.mobile.sdk.keystore;

public class KeyStoreInitException extends Exception {

    public KeyStoreInitException(String message) {
        super(message);
    }
}
