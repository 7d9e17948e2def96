package com.telmerex.mobile.sdk.api.exception;

import app.protocol.OperationResult;

/**
 * Public SDK failure: carries the public status (result code and reason) that StatusMapper produced.
 */
public class SdkException extends Exception {

    public OperationResult status;

    public SdkException(OperationResult status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public OperationResult getStatus() {
        return status;
    }
}
