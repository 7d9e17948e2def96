/*
 * Read-only model of a guest's booking as parsed from the reply. The main door and the other doors
 * share the Door type, and other guests are linked through their own check-in records. References
 * the reply leaves out stay null, and flags it leaves out stay false.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

import java.util.List;

/**
 * The guest's booking: dates, state, the room door, other doors and other guests.
 */
public class Booking {
    private String name;
    /**
     * Check-in and check-out dates are kept as the raw strings sent; nothing here parses them.
     */
    private String dateIn;
    private String dateOut;
    private String type;
    private boolean deleted;
    private boolean active;
    private boolean checkout;
    private String userWebOrigin;
    /**
     * An int that defaults to 0 when the reply leaves it out.
     */
    private int guestsNumber;
    private String emailLanguage;
    private boolean onlineOpening;
    private Door door;
    private List<Door> otherDoors;
    private List<OtherCheckIn> otherGuests;

    public String getName() {
        return name;
    }

    public String getDateIn() {
        return dateIn;
    }

    public String getDateOut() {
        return dateOut;
    }

    public String getType() {
        return type;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isCheckout() {
        return checkout;
    }

    public String getUserWebOrigin() {
        return userWebOrigin;
    }

    public int getGuestsNumber() {
        return guestsNumber;
    }

    public String getEmailLanguage() {
        return emailLanguage;
    }

    public boolean isOnlineOpening() {
        return onlineOpening;
    }

    public Door getDoor() {
        return door;
    }

    public List<Door> getOtherDoors() {
        return otherDoors;
    }

    public List<OtherCheckIn> getOtherGuests() {
        return otherGuests;
    }
}
