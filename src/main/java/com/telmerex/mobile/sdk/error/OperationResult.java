package com.telmerex.mobile.sdk.error;

import com.telmerex.mobile.sdk.n0.j_2;

import plugin.api.ErrorCode;

/** The SDK's operation failure; the app catches it under its obfuscated name j_2. */
public class OperationResult extends j_2 {

    public OperationResult(ErrorCode error, String message) {
        super(error, message);
    }

    public ErrorCode getError() {
        return error;
    }
}
