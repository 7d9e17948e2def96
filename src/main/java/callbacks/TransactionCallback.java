/*
 * Callback contract for a transaction's course of events. open and onError may throw SdkException,
 * and the event methods receive an SdkStatus, some with a flag or a message.
 */
package callbacks;

import com.telmerex.mobile.sdk.exception.SdkException;
import app.model.SdkStatus;

public interface TransactionCallback {
    void open() throws SdkException;
    void onStarted(SdkStatus sdkStatus);
    void onResult(SdkStatus sdkStatus, boolean flag);
    void setEnabled(boolean enabled);
    void onFinished(SdkStatus sdkStatus);
    void onError(SdkStatus sdkStatus, String message) throws SdkException;
    void onMessage(SdkStatus sdkStatus, String message);
}
