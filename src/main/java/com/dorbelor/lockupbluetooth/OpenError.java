package com.dorbelor.lockupbluetooth;

/**
 * Errores de apertura que devuelve la puerta (código de respuesta 64) o la propia conexión.
 */
public enum OpenError {
    ERROR_WRONG_CHALLENGE,
    ERROR_WRONG_SERIAL_NUMBER,
    ERROR_TOKEN_BAD_TIME_BEFORE,
    ERROR_TOKEN_BAD_TIME_AFTER,
    ERROR_OLD_KEY_VERSION,
    ERROR_WRONG_TOKEN_KB,
    ERROR_TRACKER_BLACK_LIST,
    ERROR_ACTION_NOT_FOUND,
    UNKNOW_ERROR
}
