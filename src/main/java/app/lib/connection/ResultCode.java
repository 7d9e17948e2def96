/*
 * Maps result names to numeric codes. General codes run from 0x0000 to 0x0004 and file codes from
 * 0x0064 (100) to 0x0068 (104). getAllCodes returns a new array in declaration order, and getCode
 * returns the number held in the code field.
 */
package app.lib.connection;

public enum ResultCode {

    // general codes
    SUCCESS(0x0000),
    GENERAL_ERROR(0x0001),
    UNKNOWN_OPERATION(0x0002),
    WRONG_API_VERSION(0x0003),
    INVALID_PARAMETER(0x0004),

    // file codes
    FILE_NOT_FOUND(0x0064),
    FILE_LOCKED_FOR_WRITING(0x0065),
    FILE_SAVE_ERROR(0x0066),
    FILE_WRONG_PRECONDITION(0x0067),
    INVALID_MAIN_OR_SUBFILE_USAGE(0x0068);

    public int code;

    ResultCode(int code) {
        this.code = code;
    }

    public static ResultCode[] getAllCodes() {
        return new ResultCode[]{SUCCESS, GENERAL_ERROR, UNKNOWN_OPERATION, WRONG_API_VERSION, INVALID_PARAMETER,
                FILE_NOT_FOUND, FILE_LOCKED_FOR_WRITING, FILE_SAVE_ERROR, FILE_WRONG_PRECONDITION,
                INVALID_MAIN_OR_SUBFILE_USAGE};
    }

    public int getCode() {
        return code;
    }
}
