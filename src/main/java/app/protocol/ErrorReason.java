/*
 * Describes why an operation failed: implementations give free text, and the nested enums classify
 * the failure by where it arose and by a numeric code. ErrorCode numbers are spread in groups of
 * tens, and fromCode turns a received number back into a constant.
 */
package app.protocol;

public interface ErrorReason {
    /**
     * Where an error came from, numbered 0 to 3; OK (0) means no error.
     */
    enum ErrorOrigin {
        OK(0),
        SDK_ERROR(1),
        HTTP_ERROR(2),
        BACKEND_ERROR(3);
        public int code;

        private ErrorOrigin(int code) {
            this.code = code;
        }

        public static ErrorOrigin[] getAll() {
            return new ErrorOrigin[] {OK, SDK_ERROR, HTTP_ERROR, BACKEND_ERROR};
        }
    }

    /**
     * Codes are sparse: numbers such as 3, 4 or 12 have no constant.
     */
    enum ErrorCode {
        OK(0),
        GENERAL_ERROR(1),
        WRONG_PARAMETER(2),
        NOT_STARTED(5),
        NEON_FILE_NOT_FOUND(10),
        NEON_FILE_IN_WRONG_STATE(11),
        RF_INTERFACE_NOT_REGISTERED(20),
        RF_INTERFACE_NOT_ACTIVE(21),
        RF_INTERFACE_OVERLOAD(22),
        RF_INTERFACE_NOT_HW_ENABLED(23),
        BACKEND_CONFIGURATION_ERROR(30),
        BACKEND_COMMUNICATION_ERROR(31),
        SDK_NOT_REGISTERED(40),
        LC_MESSAGE_QUEUE_FULL(50),
        LC_MESSAGE_QUEUE_FOR_BACKEND_FULL(51),
        PASSWORD_QUEUE_FULL(60),
        DEVICE_STORAGE_FULL(70),
        CONNECTION_FAILED_TIMEOUT(80),
        CONNECTION_FAILED_ABORTED_BY_APP(81),
        READER_FOUND_REPORT_INVALID(90);


        /**
         * Unlike the code field in ErrorOrigin, this one is final, so an ErrorCode's number cannot
         * change at run time.
         */
        public final int code;

        private ErrorCode(int code) {
            this.code = code;
        }

        /**
         * Returns every constant in declaration order, in a new array on each call.
         */
        public static ErrorCode[] getAll() {
            return new ErrorCode[] {
                    OK,
                    GENERAL_ERROR,
                    WRONG_PARAMETER,
                    NOT_STARTED,
                    NEON_FILE_NOT_FOUND,
                    NEON_FILE_IN_WRONG_STATE,
                    RF_INTERFACE_NOT_REGISTERED,
                    RF_INTERFACE_NOT_ACTIVE,
                    RF_INTERFACE_OVERLOAD,
                    RF_INTERFACE_NOT_HW_ENABLED,
                    BACKEND_CONFIGURATION_ERROR,
                    BACKEND_COMMUNICATION_ERROR,
                    SDK_NOT_REGISTERED,
                    LC_MESSAGE_QUEUE_FULL,
                    LC_MESSAGE_QUEUE_FOR_BACKEND_FULL,
                    PASSWORD_QUEUE_FULL,
                    DEVICE_STORAGE_FULL,
                    CONNECTION_FAILED_TIMEOUT,
                    CONNECTION_FAILED_ABORTED_BY_APP,
                    READER_FOUND_REPORT_INVALID
            };
        }

        // Unknown codes map to GENERAL_ERROR.
        public static ErrorCode fromCode(int code) {
            // Every constant's code has its own case, so fromCode(c.code) returns c for all 20
            // constants. A number with no constant, such as 3, reaches default and returns
            // GENERAL_ERROR, the same result as 1, so such numbers cannot be told apart
            // afterwards.
            switch (code) {
                case 0:
                    return OK;
                case 1:
                    return GENERAL_ERROR;
                case 2:
                    return WRONG_PARAMETER;
                case 5:
                    return NOT_STARTED;
                case 10:
                    return NEON_FILE_NOT_FOUND;
                case 11:
                    return NEON_FILE_IN_WRONG_STATE;
                case 20:
                    return RF_INTERFACE_NOT_REGISTERED;
                case 21:
                    return RF_INTERFACE_NOT_ACTIVE;
                case 22:
                    return RF_INTERFACE_OVERLOAD;
                case 23:
                    return RF_INTERFACE_NOT_HW_ENABLED;
                case 30:
                    return BACKEND_CONFIGURATION_ERROR;
                case 31:
                    return BACKEND_COMMUNICATION_ERROR;
                case 40:
                    return SDK_NOT_REGISTERED;
                case 50:
                    return LC_MESSAGE_QUEUE_FULL;
                case 51:
                    return LC_MESSAGE_QUEUE_FOR_BACKEND_FULL;
                case 60:
                    return PASSWORD_QUEUE_FULL;
                case 70:
                    return DEVICE_STORAGE_FULL;
                case 80:
                    return CONNECTION_FAILED_TIMEOUT;
                case 81:
                    return CONNECTION_FAILED_ABORTED_BY_APP;
                case 90:
                    return READER_FOUND_REPORT_INVALID;
                default:
                    return GENERAL_ERROR;
            }
        }

        /**
         * Returns the same value as the public code field.
         */
        public int getCode() {
            return code;
        }

    }

    /**
     * Free text; the interface does not tie it to an ErrorOrigin or ErrorCode.
     */
    String getDescription();
}
