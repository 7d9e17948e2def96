/*
 * Relays Bluetooth adapter state broadcasts to registered listeners. The constructor registers the
 * receiver, and each broadcast calls every listener with the raw state, then with a power flag
 * when the state is on or off.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;

/**
 * Tells its listeners of Bluetooth adapter changes, from the adapter's state broadcasts.
 */
public class AppStateNotifier {

    public interface AppStateListener {
        default void onBluetoothPowerChanged(boolean isEnabled) {
        }

        void onBluetoothStateChanged(Integer bluetoothState);
    }

    private final ArrayList<AppStateListener> listeners = new ArrayList<>();

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            // Iterates over a copy, so a listener may add or remove listeners from inside its
            // callback.
            for (AppStateListener listener : new ArrayList<>(listeners)) {
                listener.onBluetoothStateChanged(state);
                // Transitional states such as turning on or turning off reach only
                // onBluetoothStateChanged; a broadcast without the extra arrives as ERROR.
                if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                    listener.onBluetoothPowerChanged(state == BluetoothAdapter.STATE_ON);
                }
            }
        }
    };

    public AppStateNotifier(Context context) {
        context.getApplicationContext().registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    public synchronized void addListener(AppStateListener listener) {
        // A listener already present is not added twice, so it is called once per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }
}
