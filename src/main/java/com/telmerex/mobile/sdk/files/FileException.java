package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class FileException extends SdkStatusException {

    public FileException(SdkStatus status) {
        super(status);
    }
}
