package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class FileStoreException extends SdkStatusException {

    public FileStoreException(SdkStatus status) {
        super(status);
    }
}
