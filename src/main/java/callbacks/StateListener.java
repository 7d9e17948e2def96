/*
 * Callback interface delivering an SdkStatus through its single method onState.
 */
package callbacks;

import app.model.SdkStatus;

public interface StateListener {
    void onState(SdkStatus sdkStatus);
}
