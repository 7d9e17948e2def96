/*
 * Every constructor ends in one of two: (String, Throwable) builds a GENERAL_ERROR status from the
 * message, and (SdkStatus, String, Throwable) stores the given status and defaults the message to
 * its text.
 */
package com.telmerex.mobile.sdk.status;

import app.model.SdkStatus;
import app.model.StatusReason;

/**
 * Base of the SDK's internal failures that carry an SdkStatus. StatusMapper.toStatusFromThrowable
 * keeps that status; a failure built from a message alone carries GENERAL_ERROR with the message.
 */
public class SdkStatusException extends Exception {

    public final SdkStatus status;

    public SdkStatusException() {
        this((String) null);
    }

    public SdkStatusException(String message) {
        this(message, null);
    }

    /**
     * A null cause leaves the message null; otherwise the cause's message is reused, so a cause
     * saying "timeout" gives reason "timeout".
     */
    public SdkStatusException(Throwable cause) {
        this(cause != null ? cause.getMessage() : null, cause);
    }

    public SdkStatusException(String message, Throwable cause) {
        super(message, cause);
        // A null or empty message falls back to "GENERAL ERROR" as the reason text.
        this.status = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR,
                new StatusReason(1, message != null && message.length() > 0 ? message : "GENERAL ERROR"));
    }

    public SdkStatusException(SdkStatus status) {
        this(status, null, null);
    }

    public SdkStatusException(SdkStatus status, String message) {
        this(status, message, null);
    }

    public SdkStatusException(SdkStatus status, Throwable cause) {
        this(status, null, cause);
    }

    public SdkStatusException(SdkStatus status, String message, Throwable cause) {
        // With a null message, String.valueOf renders the status, or "null" when the status itself
        // is null.
        super(message != null ? message : String.valueOf(status), cause);
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
