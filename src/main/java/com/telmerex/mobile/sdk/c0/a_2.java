/*
 * ReaderException subtype built from an SdkStatus, with or without the cause it wraps.
 */
package com.telmerex.mobile.sdk.c0;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.reader.ReaderException;

public class a_2 extends ReaderException {

    public a_2(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public a_2(SdkStatus status) {
        super(status);
    }
}
