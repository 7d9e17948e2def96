/*
 * Callback interface delivering an SdkStatus through its single method onEvent.
 */
package callbacks;

import app.model.SdkStatus;

public interface EventListener {
    void onEvent(SdkStatus sdkStatus);
}
