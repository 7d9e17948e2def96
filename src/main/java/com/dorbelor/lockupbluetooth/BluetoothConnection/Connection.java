/*
 * Passes every operation to the transport chosen at construction. connect also keeps provider and
 * action on this wrapper, while getState reads the transport's state.
 */
package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.content.Context;

import com.dorbelor.lockupbluetooth.BluetoothAction;

import bluetooth.ConnectionListener;
import lockup.ble2.BluetoothDeviceInfo;

/**
 * Conexión que entrega bluetooth.ConnectionFactory: pasa cada orden al transporte que elige la
 * subclase.
 */
public abstract class Connection extends BluetoothConnectionManager {
    /**
     * Receives every call; this object's own state field is not read by getState.
     */
    public final BluetoothConnectionManager transport;

    public Connection(ConnectionListener listener, Context context, BluetoothConnectionManager transport) {
        super(listener, context);
        this.transport = transport;
    }

    /**
     * setState is not overridden, so calling it on this wrapper does not change what getState
     * returns.
     */
    @Override
    public EstadoConexion getState() {
        return transport.getState();
    }

    @Override
    public void connect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        provider = deviceInfo;
        action = bluetoothAction;
        // The transport's connect runs its own onStart and then onConnect, so this wrapper doesn't
        // call them itself.
        transport.connect(deviceInfo, bluetoothAction);
    }

    @Override
    public void onStart() {
        transport.onStart();
    }

    @Override
    public void onConnect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        // Unlike connect, this leaves the wrapper's provider and action unchanged.
        transport.onConnect(deviceInfo, bluetoothAction);
    }

    @Override
    public void sendOpen(int time) {
        transport.sendOpen(time);
    }

    @Override
    public void sendNotDisturb(boolean notDisturb) {
        transport.sendNotDisturb(notDisturb);
    }

    @Override
    public void sendCleanRoom(boolean cleanRoom) {
        transport.sendCleanRoom(cleanRoom);
    }

    @Override
    public void disconnect() {
        transport.disconnect();
    }

    @Override
    public void close() {
        transport.close();
    }

    @Override
    public void openDoor(int time) {
        transport.openDoor(time);
    }

    @Override
    public void onBluetoothEnabled(boolean enabled) {
        transport.onBluetoothEnabled(enabled);
    }

    @Override
    public void onBluetoothDisabled(boolean disabled) {
        transport.onBluetoothDisabled(disabled);
    }
}
