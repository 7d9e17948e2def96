package sdk;

import android.content.Context;

import com.telmerex.mobile.sdk.api.exception.SdkException;

import sdk.impl.MobileSdkImpl;

public class SdkFactory {

    /**
     * Delegates to MobileSdkImpl. Its SdkException reaches the caller unchanged.
     */
    public static SdkSession getInstance(Context context) throws SdkException {
        return MobileSdkImpl.getInstance(context);
    }
}
