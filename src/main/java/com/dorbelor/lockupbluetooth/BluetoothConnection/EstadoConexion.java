package com.dorbelor.lockupbluetooth.BluetoothConnection;

/**
 * Estado de la conexión con una puerta.
 */
public enum EstadoConexion {
    DESCONECTADO,
    CONECTANDO,
    CONECTADO
}
