package com.brivono.fs.trframework;

import android.content.Context;

/**
 * Opens and closes the GATT link to a peripheral for a broker session. A disposed session gets no
 * link. retryTimeout is accepted as the session passes it; the session itself retries a failed
 * connect (BrokerSession.shouldRestartSession).
 */
public final class PeripheralConnector {
    private PeripheralConnector() {
    }

    public static void connect(Context context, Peripheral peripheral, boolean disposed, long connectTimeout, long retryTimeout,
                               ConnectListener listener) {
        if (disposed || context == null || peripheral.device == null) {
            listener.onDisconnected(peripheral, OperationResult.notConnected());
            return;
        }
        peripheral.open(context, connectTimeout, listener);
    }

    public static void disconnect(Peripheral peripheral) {
        peripheral.close();
    }
}
