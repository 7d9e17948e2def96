package com.telmerex.mobile.sdk.b1;

import com.telmerex.mobile.sdk.connectivity.ConnectivityException;

/**
 * The NFC connectivity layer's failure (NfcConnectivity); HceLib catches it as a ConnectivityException.
 */
public class d_2 extends ConnectivityException {

    public d_2(String message) {
        super(message);
    }

    public d_2(Throwable cause) {
        super(cause);
    }
}
