/*
 * Request body for permissionReceived, holding one SendPermissionReceived per tracker; it stays
 * null until setTrackers is called.
 */
package es.dorbelor.app.data.tracker.rest.model.trackerreceived.send;

import java.util.List;

/**
 * Body of the permissionReceived call.
 */
public class SendPermissionListReceived {
    private List<SendPermissionReceived> trackers;

    public void setTrackers(List<SendPermissionReceived> trackers) {
        this.trackers = trackers;
    }
}
