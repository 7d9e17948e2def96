// Plain stand-in for the lock-reader SDK's internal ApiException (the SDK is not served): an
// unchecked failure carrying its InternalErrorCode.
package com.assaabloy.mobilekeys.api.internal.util;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;

public class ApiException extends RuntimeException {
    public ApiException(InternalErrorCode code) {
        this(code, null);
    }

    public ApiException(InternalErrorCode code, Throwable cause) {
        super(code.name(), cause);
    }
}
