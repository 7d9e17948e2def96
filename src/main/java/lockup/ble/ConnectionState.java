package lockup.ble;

/**
 * Estados de conexión BLE con la puerta.
 */
public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    CONNECTION_FAILED,
    /**
     * Also used for any library status without its own mapping.
     */
    DISCONNECTED,
    COMPLETE_OK,
    COMPLETE_WITH_ERROR,
    SEND_NOT_DISTURB_OK,
    SEND_NOT_DISTURB_ERROR
}
