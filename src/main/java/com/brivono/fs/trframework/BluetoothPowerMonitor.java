/*
 * Watches Bluetooth adapter state reported by an AppStateNotifier and, when a reported state
 * matches the transition powerState is waiting for, calls handlePowerOn or handlePowerOff with
 * true.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

public class BluetoothPowerMonitor implements AppStateNotifier.AppStateListener {

    public Context appContext;
    public BluetoothAdapter bluetoothAdapter;
    /**
     * Starts as Idle, so adapter notifications are ignored until it is set to one of the waiting
     * values.
     */
    public PowerState powerState;

    public enum PowerState {
        Idle,
        WaitingForPowerOn,
        WaitingForPowerOff,
    }

    public BluetoothPowerMonitor(Context context, AppStateNotifier notifier) {
		appContext = context.getApplicationContext();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        notifier.addListener(this);
        powerState = PowerState.Idle;
    }

    @Override
    public void onBluetoothStateChanged(Integer newState) {
        // Without this check a null would throw when unboxed in the comparisons below.
        if (newState == null) {
            return;
        }
        if (BluetoothAdapter.STATE_OFF == newState && powerState == PowerState.WaitingForPowerOff) {
            handlePowerOff(true);
        } else if (BluetoothAdapter.STATE_ON == newState && powerState == PowerState.WaitingForPowerOn){
            handlePowerOn(true);
        }
    }

    public final void handlePowerOn(boolean success) {
    }

    public final void handlePowerOff(boolean success) {
    }
}
