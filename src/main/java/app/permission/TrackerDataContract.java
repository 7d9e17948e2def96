/*
 * Declares two tracker lookups, one by text query and one by a list of ids with an optional filter
 * id. Both answer through a callback that gives either data or an error message.
 */
package app.permission;

import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;

import java.util.List;

public interface TrackerDataContract {

    void loadTrackersByQuery(String query,
                             TrackerDataCallback callback);

    void loadTrackersByIds(List<String> ids,
                           Integer filterId,
                           TrackerDataCallback callback);

    interface TrackerDataCallback {

        void onSuccess(Data data);

        void onError(String errorMessage);

    }

}
