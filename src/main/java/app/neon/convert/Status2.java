package app.neon.convert;

import app.protocol.ErrorReason;
import app.protocol.OperationResult;
import app.protocol.ResultCode;

/**
 * TELMEREX Mobile SDK status.
 */
public final class Status2 implements OperationResult {
    /**
     * Fields are public and not final, so the result and the reason can change after construction.
     */
    public ResultCode resultCode;
    public ErrorReason reason;

    public Status2(final ResultCode resultCodeSet,
                      final ErrorReason errorReason) {
        this.resultCode = resultCodeSet;
        this.reason = errorReason;
    }

    /**
     * Indicates whether the operation result was successful.
     *
     * @return true if operation was successful, false if errors occurred
     */
    @Override
    public boolean isSuccessful() {
        // An error reason does not affect this: with resultCode OK the status counts as successful
        // whatever the reason holds.
        return resultCode == ResultCode.OK;
    }

    /**
     * Returns the error information.
     *
     * @return general error categories or ResultCode.OK if none
     */
    @Override
    public ResultCode getError() {
        // Returns only the ResultCode category; the detailed code and origin live in the reason.
        return resultCode;
    }

    /**
     * Gets the ErrorReason.
     *
     * @return the ErrorReason
     */
    @Override
    public ErrorReason getReason() {
        return reason;
    }

    /**
     * Returns the status as String.
     *
     * @return String representation of status.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();

        builder.append("TELMEREX Mobile SDK status, ");
        builder.append("status: ");
        builder.append(resultCode);
        builder.append(" ");
        builder.append(reason);
        return builder.toString();
    }
}
