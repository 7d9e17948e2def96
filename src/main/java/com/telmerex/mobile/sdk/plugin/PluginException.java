/*
 * Forwards each constructor unchanged to SdkStatusException and is the base of ReaderException.
 * Constructors without a status store GENERAL_ERROR with the message as reason; those with a
 * status keep it and use its text when no message is given.
 */
package com.telmerex.mobile.sdk.plugin;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class PluginException extends SdkStatusException {

    public PluginException(SdkStatus status) {
        super(status);
    }

    public PluginException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public PluginException(SdkStatus status, String message) {
        super(status, message);
    }

    public PluginException(String message) {
        super(message);
    }

    public PluginException(Throwable cause) {
        super(cause);
    }

    public PluginException(String message, Throwable cause) {
        super(message, cause);
    }

    public PluginException(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }
}
