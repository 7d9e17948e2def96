package com.telmerex.mobile.sdk.messages;

import app.model.SdkStatus;

public class LcMessageException extends Exception {

    public SdkStatus status;

    public LcMessageException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
