package listeners;

import java.util.UUID;

import app.protocol.KeyInfo2;
import app.protocol.LcIdType;
import app.protocol.OperationResult;
import app.protocol.TransportType;

/**
 * Sessions are delivered one listener at a time, and the dispatcher waits for each onLcSession
 * call to return. A slow implementation therefore delays the caller and every later listener. The
 * role may be null.
 */
public interface ConnectionListener extends BaseListener {

    /**
     * Is called when a connection with the given id is prepared.
     */
    void onConnectionPrepared(UUID connectionId, TransportType role);

    /**
     * Is called when a new session is available.
     * Param 1: - session id
     * Param 2: - the id context
     * Param 3: - the length
     * Param 4: - the connection this session belongs to
     * Param 5: - the role of the device, central or peripheral
     */
    void onLcSession(long sid, LcIdType context, int length, UUID connectionId, TransportType role);

    /**
     * Is called when a key has been received.
     * Params:
     *      - the received key information
     */
    void onKeyReceived(KeyInfo2 info);

    /**
     * Is called with the result of a connection attempt.
     * @param result - connection result
     * @param connectionId - the connection identifier
     * @param role - the role of the device
     */
    void onConnectResult(OperationResult result, UUID connectionId, TransportType role);
}
