/*
 * Read-only model of one tracker in the getTracker reply: its code and check-in ids, with the
 * building, booking, lock vendor data, notifications and opening periods nested inside. Nested
 * objects and lists the reply omits stay null, so each needs a null check before use.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

import es.dorbelor.app.BaseDatos.ServerObjects.ManufacturersResponse;
import java.util.List;

/**
 * One booking code with its building, booking, lock vendor keys, notifications and opening periods.
 */
public class Tracker {
    private String tracker;
    /**
     * The check-in is identified both by a numeric id and by a guid string.
     */
    private int checkInId;
    private String checkInGuid;
    private BuildingApi building;
    private Booking booking;
    private ManufacturersResponse manufacturers;
    private List<Notification> notifications;
    private List<TimePeriodsApi> timePeriods;

    public String getTracker() {
        return tracker;
    }

    public int getCheckInId() {
        return checkInId;
    }

    public String getCheckInGuid() {
        return checkInGuid;
    }

    public BuildingApi getBuilding() {
        return building;
    }

    public Booking getBooking() {
        return booking;
    }

    public ManufacturersResponse getManufacturers() {
        return manufacturers;
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public List<TimePeriodsApi> getTimePeriods() {
        return timePeriods;
    }
}
