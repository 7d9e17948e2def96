package com.telmerex.mobile.sdk.plugin;

import app.model.SdkStatus;

public class PluginException extends Exception {

    public SdkStatus status;

    public PluginException(SdkStatus status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public SdkStatus getStatus() {
        return status;
    }
}
