/*
 * Callbacks for backend registration, synchronize and unregister outcomes, and for disconnects,
 * each queued asynchronously on a pool thread.
 */
package listeners;

import app.protocol.OperationResult;

public interface RegistrationListener extends BaseListener {

    void onRegistrationError(OperationResult result);

    void onUnregisterResult(OperationResult result);

    void onSynchronizeResult(OperationResult result);

    void onRegistrationResult(OperationResult result);

    void onDisconnected();
}
