package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.content.Context;

import bluetooth.ConnectionListener;

/**
 * Conexión rfcomm por puerto serie (SPP) que la aplicación mantiene abierta con la puerta.
 */
public class SppConnection extends RfcommConnectionManager {

    public SppConnection(ConnectionListener listener, Context context) {
        super(listener, context);
    }

    /**
     * Lista para enviar datos: el socket está conectado.
     */
    public boolean isReady() {
        return getState() == EstadoConexion.CONECTADO;
    }
}
