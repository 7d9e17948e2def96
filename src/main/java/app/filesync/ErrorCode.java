/*
 * Maps error conditions to fixed integer codes and back. Each constant stores its code, fromCode
 * reverses the mapping with an explicit switch, and allValues lists every constant in declaration
 * order.
 */
package app.filesync;

public enum ErrorCode {
    OK(0),
    GENERAL_ERROR(1),
    INVALID_BACKEND_PARAMETERS(10),
    UNKNOWN_OPERATION(20),
    INVALID_RESPONSE(21),
    HTTP_NETWORK_PROBLEM(30),
    HTTP_TIMEOUT(31),
    HTTP_SSL_PROBLEM(32),
    HTTP_SSL_PINNING(33);

    public int code;

    ErrorCode(int i) {
        code = i;
    }

    // Unknown codes fall back to GENERAL_ERROR
    public static ErrorCode fromCode(int code) {
        // Example: fromCode(31) returns HTTP_TIMEOUT, while 15 matches no case and lands in
        // default. Because GENERAL_ERROR.getCode() is 1, only 0, 1, 10, 20, 21 and 30 to 33
        // round-trip through fromCode and getCode.
        switch (code) {
            case 0: return OK;
            case 1: return GENERAL_ERROR;
            case 10: return INVALID_BACKEND_PARAMETERS;
            case 20: return UNKNOWN_OPERATION;
            case 21: return INVALID_RESPONSE;
            case 30: return HTTP_NETWORK_PROBLEM;
            case 31: return HTTP_TIMEOUT;
            case 32: return HTTP_SSL_PROBLEM;
            case 33: return HTTP_SSL_PINNING;
            default: return GENERAL_ERROR;
        }
    }

    public int getCode() {
        return code;
    }

    /**
     * Builds a new array on each call, so changing the returned array does not affect later
     * callers.
     */
    public static ErrorCode[] allValues() {
        return new ErrorCode[]{OK, GENERAL_ERROR, INVALID_BACKEND_PARAMETERS, UNKNOWN_OPERATION, INVALID_RESPONSE, HTTP_NETWORK_PROBLEM, HTTP_TIMEOUT, HTTP_SSL_PROBLEM, HTTP_SSL_PINNING};
    }
}
