/*
 * Holds the outcome of an operation as a result code, an optional exception and named string
 * details, and static factories fill in the code and details for common cases. toString formats
 * all three through DebugUtils and falls back to the default object string if formatting throws.
 */
package com.brivono.fs.trframework;

import android.bluetooth.BluetoothGatt;

import java.util.HashMap;
import java.util.Locale;

public class OperationResult {
    public ResultCode code;
    public Exception exception = null;
    public final HashMap<String, String> details = new HashMap<String, String>();


    public OperationResult(ResultCode code) {
        this.code = code;
    }

    public static OperationResult disconnected() {
        return new OperationResult(ResultCode.Disconnected);
    }

    public static OperationResult operationFailed(String methodName) {
        OperationResult result = new OperationResult(ResultCode.OperationFailed);
        // The caller's method name is stored under the key methodName, so a failure can be traced
        // to where it happened.
        result.details.put("methodName", methodName);
        return result;
    }

    public static OperationResult gattFailed(String methodName, int gattStatus) {
        OperationResult result = null;
        // Returns null when the status equals GATT_SUCCESS, so callers can treat a non-null result
        // as a failure. Otherwise it records the method name and the numeric status as text.
        if (gattStatus != BluetoothGatt.GATT_SUCCESS) {
            result = new OperationResult(ResultCode.OperationFailed);
            result.details.put("methodName", methodName);
            result.details.put("gattStatus", String.valueOf(gattStatus));
        }
        return result;
    }

    public static OperationResult notConnected() {
        return new OperationResult(ResultCode.NotConnected);
    }

    public static OperationResult timeout() {
        return new OperationResult(ResultCode.Timeout);
    }

    public ResultCode getCode() {
        return code;
    }

    @Override
    public String toString() {
        try {
            return String.format(Locale.US, "code: %s, details: %s, ex: %s", DebugUtils.describe(code), DebugUtils.describe(this.details), DebugUtils.describe(this.exception));
        } catch (Exception ex) {
        }
        return super.toString();
    }
}
