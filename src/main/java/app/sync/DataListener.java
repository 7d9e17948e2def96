package app.sync;

import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;

/**
 * Receives the tracker data downloaded from the backend and stores it locally.
 */
public interface DataListener {
    void onDataReceived(Data data);

    void setPendingUpdate(String tracker, Boolean pending);
}
