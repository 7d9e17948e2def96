package com.telmerex.mobile.sdk.exception;

import app.lib.types.ConnectionError;
import app.model.SdkStatus;

public class SdkException extends Exception {

    public ConnectionError error;
    public SdkStatus status;

    public SdkException() {
        super();
    }

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(ConnectionError error) {
        super(String.valueOf(error));
        this.error = error;
    }

    public SdkException(ConnectionError error, Throwable cause) {
        super(String.valueOf(error), cause);
        this.error = error;
    }

    public SdkException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkException(SdkStatus status, Throwable cause) {
        super(String.valueOf(status), cause);
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }

    public ConnectionError getError() {
        return error;
    }
}
