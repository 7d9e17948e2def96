/*
 * Maps numeric reader result codes to named constants and back. Each constant stores its number,
 * getCode reads it, and fromCode converts a number to a constant through a switch. Codes sit in
 * groups with gaps between them, such as 0 to 3 for general results and 20 to 24 for file errors.
 */
package app.reader;

public enum ReaderStatus {
    OK(0),
    GENERAL_ERROR(1),
    WRONG_PARAMETER(2),
    NOT_STARTED(3),

    // Errors with file
    WRONG_FILE_STATE(20),
    FILE_NOT_FOUND(21),
    FILE_INVALID(22),
    FILE_CONVERSION_ERROR(23),
    READER_FOUND_REPORT_INVALID(24),

    // Errors with interface
    SDK_NOT_REGISTERED(30),
    INTERFACE_NOT_REGISTERED(31),
    INTERFACE_NOT_ACTIVE(32),
    INTERFACE_NOT_HW_ENABLED(33),

    LC_MESSAGE_TO_BACKEND_QUEUE_FULL(40),

    // Storage related errors
    INVALID_STORAGE_DATA(60),
    DEVICE_STORAGE_FULL(70);

    /**
     * Set by the constructor from the number in each constant's declaration, for example 21 for
     * FILE_NOT_FOUND; getCode returns this same field.
     */
    public int code;

    // Unknown codes map to GENERAL_ERROR
    public static ReaderStatus fromCode(int code) {
        // Each case repeats the number given to its constant, so a new constant also needs a case
        // here, or fromCode returns GENERAL_ERROR for its code. For example, fromCode(24) gives
        // READER_FOUND_REPORT_INVALID, while fromCode(25) falls to the default.
        switch (code) {
            case(0):
                return OK;
            case(1):
                return GENERAL_ERROR;
            case(2):
                return WRONG_PARAMETER;
            case(3):
                return NOT_STARTED;
            case(20):
                return WRONG_FILE_STATE;
            case(21):
                return FILE_NOT_FOUND;
            case(22):
                return FILE_INVALID;
            case(23):
                return FILE_CONVERSION_ERROR;
            case(24):
                return READER_FOUND_REPORT_INVALID;
            case(30):
                return SDK_NOT_REGISTERED;
            case(31):
                return INTERFACE_NOT_REGISTERED;
            case(32):
                return INTERFACE_NOT_ACTIVE;
            case(33):
                return INTERFACE_NOT_HW_ENABLED;
            case(40):
                return LC_MESSAGE_TO_BACKEND_QUEUE_FULL;
            case(60):
                return INVALID_STORAGE_DATA;
            case(70):
                return DEVICE_STORAGE_FULL;
            // Code 1 also yields GENERAL_ERROR, so from the result alone a caller cannot tell
            // whether the input was 1 or an unlisted value such as 50.
            default:
                return GENERAL_ERROR;
        }
    }

    ReaderStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
