// Plain stand-in for the lock-reader SDK's ReaderConnectionCallback (the SDK is not served): hands
// one listener to the SDK's connection controller and takes it back.
package com.assaabloy.mobilekeys.api.ble;

import android.content.Context;

import com.assaabloy.mobilekeys.api.MobileKeysApi;

public class ReaderConnectionCallback {
    private ReaderConnectionListener listener;

    public ReaderConnectionCallback(Context context) {
    }

    public void registerReceiver(ReaderConnectionListener listener) {
        unregisterReceiver();
        this.listener = listener;
        MobileKeysApi.getInstance().getReaderConnectionController().addListener(listener);
    }

    public void unregisterReceiver() {
        if (listener != null) {
            MobileKeysApi.getInstance().getReaderConnectionController().removeListener(listener);
            listener = null;
        }
    }
}
