/*
 * Callback interface with onStart and onStop, each receiving an SdkStatus.
 */
package callbacks;

import app.model.SdkStatus;

public interface SessionListener {
    void onStart(SdkStatus sdkStatus);
    void onStop(SdkStatus sdkStatus);
}
