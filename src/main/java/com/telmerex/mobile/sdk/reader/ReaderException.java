package com.telmerex.mobile.sdk.reader;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.plugin.PluginException;

/** What a TelmerexReader throws; the plugin adapter catches it as a PluginException. */
public class ReaderException extends PluginException {

    public ReaderException(SdkStatus status) {
        super(status);
    }

    public ReaderException(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
