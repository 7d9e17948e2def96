/*
 * Narrows FileException to a subtype that holds only the given SdkStatus.
 */
package com.telmerex.mobile.sdk.files;

import app.model.SdkStatus;

public class FileStoreException extends FileException {

    public FileStoreException(SdkStatus status) {
        super(status);
    }
}
