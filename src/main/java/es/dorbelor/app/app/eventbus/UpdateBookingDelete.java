package es.dorbelor.app.app.eventbus;

/**
 * A booking was deleted and another one becomes current: carries the notice's title and message,
 * the building and the tracker now selected.
 */
public class UpdateBookingDelete {

    private final String title;
    private final String message;
    private final int idBuilding;
    private final String tracker;

    public UpdateBookingDelete(String title, String message, int idBuilding, String tracker) {
        this.title = title;
        this.message = message;
        this.idBuilding = idBuilding;
        this.tracker = tracker;
    }

    public String getTracker() {
        return tracker;
    }

    public int getIdBuilding() {
        return idBuilding;
    }

    /**
     * The notice's title (the reservation screen passes it on as doorName).
     */
    public String getDoorName() {
        return title;
    }

    /**
     * The notice's message (the reservation screen passes it on as doorLockDeviceMac).
     */
    public String getDoorLockDeviceMac() {
        return message;
    }
}
