package com.telmerex.mobile.sdk.plugin;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.status.SdkStatusException;

public class PluginException extends SdkStatusException {

    public PluginException(SdkStatus status) {
        super(status);
    }
}
