package com.telmerex.mobile.sdk.file;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class FileNameException extends SdkStatusException {

    public FileNameException(SdkStatus status) {
        super(status);
    }
}
