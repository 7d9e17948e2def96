package es.dorbelor.app.data.tracker.rest.model.trackerreceived.send;

/**
 * One tracker whose data the app has received.
 */
public class SendPermissionReceived {
    private String tracker;

    public SendPermissionReceived(String tracker) {
        this.tracker = tracker;
    }
}
