package com.telmerex.mobile.sdk.t;

import app.model.SdkStatus;
import com.telmerex.mobile.sdk.storage.StorageException;

/**
 * A failure of SecureStorage: a storage failure carrying its status.
 */
public class b_2 extends StorageException {

    public b_2(SdkStatus status) {
        super(status);
    }

    public b_2(SdkStatus status, Throwable cause) {
        super(status, cause);
    }
}
