package com.telmerex.mobile.sdk.x;

import com.telmerex.mobile.sdk.crypto.CryptoException;

/**
 * A failure of the AES helper (aescrypto.AesCrypto); key stores catch it as a CryptoException.
 */
public class c_2 extends CryptoException {

    public c_2(String message) {
        super(message);
    }

    public c_2(Throwable cause) {
        super(cause);
    }

    public c_2(String message, Throwable cause) {
        super(message, cause);
    }
}
