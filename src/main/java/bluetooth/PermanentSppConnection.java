/*
 * An SPP connection with a self-rescheduling retryRunnable on a main-looper handler. Each run
 * sends an RSSI receipt if the connection is ready, then reposts itself after retryDelayMs. Once
 * the inherited retryCount exceeds 2, the run disconnects instead.
 */
package bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import lockup.ble2.BluetoothLog;

import com.dorbelor.lockupbluetooth.BluetoothConnection.SppConnection;

public final class PermanentSppConnection extends SppConnection {
    public Handler handler;
    public final int retryDelayMs = 1000;
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            BluetoothLog.log(TAG, "TRIGGER BLUETOOTH");
            // A retryCount of 3 or more ends the loop through disconnect instead of reposting.
            if (retryCount > 2) {
                disconnect();
            } else {
                if (isReady()) {
                    sendRssiReceipt();
                }

                handler.postDelayed(retryRunnable, retryDelayMs);
            }
        }
    };

    public PermanentSppConnection(ConnectionListener connectionListener, Context context) {
        super(connectionListener, context);

        // The main looper makes every retry run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void disconnect() {
        BluetoothLog.log(TAG, "Desconectando conecxion SPP permanente: " + provider.getLabel());
        // Pending runs are removed before the field is cleared, so the loop cannot fire again once
        // the connection is torn down.
        handler.removeCallbacks(retryRunnable);
        this.retryRunnable = null;
        super.disconnect();
    }

    @Override
    public void onConnected(BluetoothSocket socket, BluetoothDevice device) {
        super.onConnected(socket, device);
    }
}
