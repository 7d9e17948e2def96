package com.telmerex.mobile.sdk.core;

import app.model.SdkStatus;

/**
 * A failed backend connection (ConnectionFactory, RequestSender); the handlers report it as their own failure.
 */
public class SdkException2 extends com.telmerex.mobile.sdk.exceptions.SdkException2 {

    public SdkException2(SdkStatus status) {
        super(status);
    }
}
