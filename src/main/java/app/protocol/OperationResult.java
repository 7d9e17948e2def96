/*
 * Reports whether an operation succeeded, with a ResultCode and an ErrorReason for a failure.
 */
package app.protocol;

public interface OperationResult {
    boolean isSuccessful();

    ResultCode getError();

    ErrorReason getReason();
}
