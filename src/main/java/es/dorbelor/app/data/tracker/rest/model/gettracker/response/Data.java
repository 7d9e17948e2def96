package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

import java.util.List;

/**
 * Reply of the getTracker call: the data version, the app status and the changed trackers.
 */
public class Data {
    private boolean success;
    private String version;
    private App app;
    private List<Tracker> trackers;

    public boolean isSuccess() {
        return success;
    }

    public String getVersion() {
        return version;
    }

    public App getApp() {
        return app;
    }

    public List<Tracker> getTrackers() {
        return trackers;
    }
}
