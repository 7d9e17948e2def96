package sdk;

import android.content.Context;

import com.telmerex.mobile.sdk.api.exception.SdkException;

import sdk.impl.TelmerexSdkImpl;

public class SdkFactory {

    /**
     * Delegates to TelmerexSdkImpl. Its SdkException reaches the caller unchanged.
     */
    public static SdkSession getInstance(Context context) throws SdkException {
        return TelmerexSdkImpl.getInstance(context);
    }
}
