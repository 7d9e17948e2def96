package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * App status sent with the tracker data: whether this version is the latest and whether it must update.
 */
public class App {
    private boolean updated;
    private boolean forceUpdate;

    public boolean isUpdated() {
        return updated;
    }

    public boolean getForceUpdate() {
        return forceUpdate;
    }
}
