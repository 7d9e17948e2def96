/*
 * A checked failure that holds the given SdkStatus; its message is that status as text.
 */
package com.telmerex.mobile.sdk.filedata;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class FileDataException extends SdkStatusException {

    public FileDataException(SdkStatus status) {
        super(status);
    }
}
