/*
 * Outcome codes for operations: 0 for success, 1 for general failure, then groups by tens such as
 * 10 to 11, 31 to 34 and 70 to 72. Codes are sparse, and unlike ErrorCode this enum has no lookup
 * from a number back to a constant.
 */
package app.protocol;

public enum ResultCode {
    OK(0),
    GENERAL_ERROR(1),
    REGISTRATION_WITH_BACKEND_FAILED(10),
    UNREGISTER_WITH_BACKEND_FAILED(11),
    REQUEST_ADD_NEON_FILE_FAILED(31),
    REQUEST_REMOVE_NEON_FILE_FAILED(32),
    SYNCHRONIZE_WITH_BACKEND_FAILED(33),
    SET_NEON_FILE_ACTIVE_FAILED(34),
    SET_RF_INTERFACE_ACTIVE_FAILED(50),
    CONNECT_TO_READER_FAILED(60),
    LC_MESSAGE_SEND_FAILED(70),
    PASSWORD_SEND_FAILED(71),
    LC_MESSAGE_TO_BACKEND_FAILED(72),
    /**
     * The lone semicolon closes the constant list, so constants can be added or removed without
     * editing the last one.
     */
    ;

    public int code;

    private ResultCode(int code) {
        this.code = code;
    }

    public static ResultCode[] getAll() {
        return new ResultCode[] {OK, GENERAL_ERROR, REGISTRATION_WITH_BACKEND_FAILED, UNREGISTER_WITH_BACKEND_FAILED, REQUEST_ADD_NEON_FILE_FAILED, REQUEST_REMOVE_NEON_FILE_FAILED, SYNCHRONIZE_WITH_BACKEND_FAILED, SET_NEON_FILE_ACTIVE_FAILED, SET_RF_INTERFACE_ACTIVE_FAILED, CONNECT_TO_READER_FAILED, LC_MESSAGE_SEND_FAILED, PASSWORD_SEND_FAILED, LC_MESSAGE_TO_BACKEND_FAILED};
    }
}
