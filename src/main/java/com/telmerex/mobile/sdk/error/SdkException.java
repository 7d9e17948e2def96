package com.telmerex.mobile.sdk.error;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.plugin.PluginException;

/** What the plugin bridge throws, so a caller of the bridge catches it as a PluginException. */
public class SdkException extends PluginException {

    public SdkException(String message) {
        super(message);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(SdkStatus status) {
        super(status);
    }
}
