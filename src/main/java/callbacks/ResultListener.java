/*
 * Callback interface delivering an SdkStatus through its single method onResultReady.
 */
package callbacks;

import app.model.SdkStatus;

public interface ResultListener {
    void onResultReady(SdkStatus sdkStatus);
}
