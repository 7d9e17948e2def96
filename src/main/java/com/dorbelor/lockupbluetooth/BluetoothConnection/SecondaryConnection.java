package com.dorbelor.lockupbluetooth.BluetoothConnection;

import android.content.Context;

import bluetooth.ConnectionListener;

/**
 * Conexión para las puertas de tipo 2, que abren por un socket rfcomm.
 */
public class SecondaryConnection extends Connection {

    public SecondaryConnection(ConnectionListener listener, Context context) {
        super(listener, context, new RfcommConnectionManager(listener, context));
    }
}
