package com.telmerex.mobile.sdk.error;

import plugin.api.ErrorCode;

public class OperationResult extends Exception {

    public ErrorCode error;

    public OperationResult(ErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    public ErrorCode getError() {
        return error;
    }
}
