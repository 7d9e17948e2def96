package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.content.Context;

import com.dorbelor.lockupbluetooth.BluetoothAction;
import com.dorbelor.lockupbluetooth.OpenError;

import bluetooth.ConnectionListener;
import lockup.ble2.BluetoothDeviceInfo;

/**
 * Base de una conexión con una puerta: guarda el dispositivo (provider), la acción pedida y el
 * estado, y avisa al listener. Las subclases ponen el transporte (GATT o rfcomm).
 */
public abstract class BluetoothConnectionManager {
    public static final String TAG = "d";

    public final ConnectionListener listener;
    public final Context context;
    public BluetoothDeviceInfo provider;
    public BluetoothAction action = BluetoothAction.OPEN;
    public EstadoConexion state = EstadoConexion.DESCONECTADO;

    public BluetoothConnectionManager(ConnectionListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public synchronized void setState(EstadoConexion state) {
        this.state = state;
    }

    public synchronized EstadoConexion getState() {
        return state;
    }

    /**
     * Conecta con la puerta para realizar la acción indicada.
     */
    public void connect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        onStart();
        onConnect(deviceInfo, bluetoothAction);
    }

    public void onConnect(BluetoothDeviceInfo deviceInfo, BluetoothAction bluetoothAction) {
        this.provider = deviceInfo;
        this.action = bluetoothAction;
    }

    /**
     * Envía la orden de apertura; time es el tiempo que se espera antes de pedirla.
     */
    public void sendOpen(int time) {
        openDoor(time);
    }

    /**
     * El protocolo de la puerta no tiene orden de no molestar: se informa como acción no encontrada.
     */
    public void sendNotDisturb(boolean notDisturb) {
        listener.onError(provider, OpenError.ERROR_ACTION_NOT_FOUND);
    }

    /**
     * El protocolo de la puerta no tiene orden de limpieza: se informa como acción no encontrada.
     */
    public void sendCleanRoom(boolean cleanRoom) {
        listener.onError(provider, OpenError.ERROR_ACTION_NOT_FOUND);
    }

    /**
     * Libera lo que quede de la conexión después de desconectar.
     */
    public void close() {
        setState(EstadoConexion.DESCONECTADO);
    }

    public abstract void onStart();

    public abstract void disconnect();

    public abstract void openDoor(int time);

    public abstract void onBluetoothEnabled(boolean enabled);

    public abstract void onBluetoothDisabled(boolean disabled);
}
