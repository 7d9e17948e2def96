/*
 * Callback for an opening status query, with its status or an error.
 */
package opening;

import es.dorbelor.app.data.opening.rest.model.status.OpeningStatus;

public interface StatusCallback {
    void onStatus(OpeningStatus status);

    void onError();
}
