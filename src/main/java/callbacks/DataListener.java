/*
 * Callback interface delivering an SdkStatus through its single method onData.
 */
package callbacks;

import app.model.SdkStatus;

public interface DataListener {
    void onData(SdkStatus sdkStatus);
}
