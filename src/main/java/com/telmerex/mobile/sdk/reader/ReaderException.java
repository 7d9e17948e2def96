package com.telmerex.mobile.sdk.reader;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class ReaderException extends SdkStatusException {

    public ReaderException(SdkStatus status) {
        super(status);
    }
}
