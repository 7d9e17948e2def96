// Plain stand-in for the lock-reader SDK's ReaderConnectionController (the SDK is not served and
// the reader is a device, not rebuilt). presentReader is the reader's side: a reader in range
// answers with its reply bytes, and the registered ReaderConnectionListeners hear of the opening.
package com.assaabloy.mobilekeys.api;

import android.app.Notification;

import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderConnectionController {
    private final MobileKeysApi api;
    private final List<ReaderConnectionListener> listeners = new CopyOnWriteArrayList<>();
    private boolean hceEnabled;
    private boolean scanning;

    ReaderConnectionController(MobileKeysApi api) {
        this.api = api;
    }

    public void enableHce() {
        hceEnabled = true;
    }

    public boolean isHceEnabled() {
        return hceEnabled;
    }

    public synchronized boolean isScanning() {
        return scanning;
    }

    public synchronized void startForegroundScanning(Notification notification) {
        if (!api.isEndpointSetupComplete()) {
            throw new IllegalStateException("Endpoint is not set up");
        }
        scanning = true;
    }

    public synchronized void stopScanning() {
        scanning = false;
    }

    public void addListener(ReaderConnectionListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ReaderConnectionListener listener) {
        listeners.remove(listener);
    }

    /**
     * A reader of the given lock service code comes in range and answers with reply (result code,
     * then the status payload). Ignored unless scanning for that code. Returns whether a connection
     * was attempted.
     */
    public boolean presentReader(Reader reader, int lockServiceCode, byte[] reply) {
        if (!isScanning() || !api.getScanConfiguration().accepts(lockServiceCode)) {
            return false;
        }
        boolean hasKey = false;
        try {
            for (MobileKey key : api.listMobileKeys()) {
                hasKey |= key.getCardNumber().startsWith(lockServiceCode + "-");
            }
        } catch (MobileKeysException e) {
            hasKey = false;
        }
        for (ReaderConnectionListener listener : listeners) {
            if (hasKey) {
                listener.onReaderConnectionOpened(reader, OpeningType.PROXIMITY);
                listener.onReaderConnectionClosed(reader, new OpeningResult(reply));
            } else {
                listener.onReaderConnectionFailed(reader, OpeningType.PROXIMITY, OpeningStatus.REJECTED);
            }
        }
        return true;
    }
}
