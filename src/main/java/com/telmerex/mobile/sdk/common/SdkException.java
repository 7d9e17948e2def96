package com.telmerex.mobile.sdk.common;

import app.protocol.OperationResult;

public class SdkException extends Exception {

    public OperationResult status;

    public SdkException(OperationResult status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public OperationResult getStatus() {
        return status;
    }
}
