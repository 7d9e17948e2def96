package com.telmerex.mobile.sdk.result;

import app.lib.connection.ResultCode;

import com.telmerex.mobile.sdk.n0.e_2;

/**
 * A failed file operation; a request failure (e_2), so its code reaches the reader's response.
 */
public class ResultException extends e_2 {

    public ResultException(ResultCode code, String info) {
        super(code, info);
    }

    public ResultException(ResultCode code, byte[] info) {
        super(code, info);
    }
}
