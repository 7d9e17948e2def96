package es.dorbelor.app.data.tracker.rest.model.trackerreceived.response;

/**
 * Reply of the permissionReceived call.
 */
public class PermissionReceivedResponse {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
