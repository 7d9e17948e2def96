/*
 * Fetches tracker data from the permission repository, either for a query or for a list of ids.
 * Each load method stores the ids, query, filter id and callback in fields and then calls
 * dispatch. run passes those fields, along with the fixed platform, the app name and the app
 * version code, to fetchTrackers, and relays the data or the error to the stored callback.
 */
package app.permission;

import android.content.Context;

import es.dorbelor.app.data.tracker.rest.model.gettracker.response.Data;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDispatcher;
import app.executor.InteractorExecutor;
import app.executor.MainThreadExecutor;
import app.tracker.TrackerRepository;
import app.util.Utilities;

public class TrackerDataPresenter extends BaseDispatcher implements TrackerDataContract {

    public final TrackerRepository savedTrackers;
    public final String platform;
    public final String appName;
    public final int appVersion;
    /**
     * Starts empty and is reset to empty by loadTrackersByIds, so an id load never carries an
     * older query.
     */
    public String query = "";
    public List<String> ids;
    public Integer filterId;
    public final PermissionRepository permissionRepository;
    public TrackerDataCallback callback;

    public TrackerDataPresenter(InteractorExecutor executor, MainThreadExecutor mainExcecutor,
                                TrackerRepository store,
                                PermissionRepository api,
                                Context context) {
        super(executor, mainExcecutor);
        savedTrackers = store;
        permissionRepository = api;
        platform = "ANDROID";
        appName = "ACMEKEY";
        appVersion = Utilities.getAppVersionCode(context);
    }

    @Override
    public void loadTrackersByQuery(String query,
                                    TrackerDataCallback callback) {
        // The query is kept, while the ids come from the saved trackers through loadFromStore, so
        // a query always travels with the stored tracker ids.
        this.query = query;
        filterId = null;
        loadFromStore(callback);
    }

    public void loadFromStore(TrackerDataCallback callback) {
        this.callback = callback;
        // An empty store gives a new empty list without calling getAll; filterId is cleared again
        // here, so this path never sends a filter.
        ids = savedTrackers.isEmpty() ? new ArrayList<>() : savedTrackers.getAll();
        filterId = null;
        dispatch();
    }

    @Override
    public void loadTrackersByIds(List<String> ids,
                                  Integer filterId,
                                  TrackerDataCallback callback) {
        this.callback = callback;
        this.ids = ids;
        this.query = "";
        // The filter id is stored as given and may be null, which run forwards unchanged.
        this.filterId = filterId;
        dispatch();
    }

    @Override
    public void run() {
        // Reads the fields at run time, so a load call made before this runs changes both what is
        // fetched and which callback hears the result.
        permissionRepository.fetchTrackers(ids, query, platform, appVersion, appName, filterId,
                new PermissionRepository.TrackersCallback() {

                    @Override
                    public void onData(Data data) {
                        callback.onSuccess(data);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }
}
