package callback;

import net.renvanix.TransportResult;

/**
 * Receives the outcome of one backend request (ConnectionFactory.postAsync).
 */
public interface ResultCallback2 {

    void handleResponse(TransportResult result);
}
