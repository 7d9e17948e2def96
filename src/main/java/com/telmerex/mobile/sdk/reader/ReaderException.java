/*
 * Passes each of its seven constructors unchanged to PluginException, giving reader code every
 * combination of status, message and cause; FileException and g.c_2 extend it, and
 * InternalException extends g.c_2.
 */
package com.telmerex.mobile.sdk.reader;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.plugin.PluginException;

/** What a TelmerexReader throws; the plugin adapter catches it as a PluginException. */
public class ReaderException extends PluginException {

    public ReaderException(SdkStatus status) {
        super(status);
    }

    /**
     * With no status, SdkStatusException records GENERAL_ERROR and uses this message as the
     * reason.
     */
    public ReaderException(String message) {
        super(message);
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }

    public ReaderException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReaderException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }

    public ReaderException(SdkStatus status, String message) {
        super(status, message);
    }

    public ReaderException(SdkStatus status, String message, Throwable cause) {
        super(status, message, cause);
    }
}
