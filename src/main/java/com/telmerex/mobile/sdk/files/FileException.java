/*
 * A ReaderException built from a status alone, adding no state of its own.
 */
package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.reader.ReaderException;

public class FileException extends ReaderException {

    public FileException(SdkStatus status) {
        super(status);
    }
}
