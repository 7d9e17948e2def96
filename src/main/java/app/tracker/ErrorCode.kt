/*
 * Enumerates error kinds, each paired with a fixed integer code.
 */
package app.tracker

enum class ErrorCode(val code: Int) {

    UNDEFINED_ERROR(0),
    SOLLAVIA_ERROR_NOT_PERMISSION(1),
    NOT_REGISTER_ENDPOINT_ERROR(2);

}
