package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.content.Context;

import bluetooth.ConnectionListener;

/**
 * Conexión BLE con el protocolo cifrado de la puerta (GattConnection). isDiscover indica que el
 * dispositivo se acaba de descubrir en el escaneo, así que se conecta directamente en lugar de
 * esperar a que vuelva a anunciarse.
 */
public class DefaultConnection extends Connection {

    public DefaultConnection(ConnectionListener listener, Context context, boolean isDiscover) {
        super(listener, context, new GattConnection(listener, context));
        ((GattConnection) transport).autoConnect = !isDiscover;
    }
}
