package es.dorbelor.app.data.checkin.model.addguest.response;

/**
 * Answer to adding a guest: the new guest's tracker.
 */
public class AddGuestResponse {

    private boolean success;
    private String tracker;

    public boolean isSuccess() {
        return success;
    }

    public String getTracker() {
        return tracker;
    }
}
