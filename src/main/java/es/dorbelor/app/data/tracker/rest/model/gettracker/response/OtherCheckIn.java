/*
 * Links another guest of a booking to that guest's tracker and check-in, by numeric id and guid.
 * Unlike the other reply models it also has setters, so the app can build or change entries
 * itself.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * Check-in of another guest of the booking.
 */
public class OtherCheckIn {
    private String tracker;
    private int checkInId;
    private String checkInGuid;

    public String getTracker() {
        return tracker;
    }

    public int getCheckInId() {
        return checkInId;
    }

    public String getCheckInGuid() {
        return checkInGuid;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    public void setCheckInId(int checkInId) {
        this.checkInId = checkInId;
    }

    public void setCheckInGuid(String checkInGuid) {
        this.checkInGuid = checkInGuid;
    }
}
