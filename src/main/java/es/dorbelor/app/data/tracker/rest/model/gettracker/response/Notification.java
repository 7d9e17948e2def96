/*
 * Read-only model of one notification. Besides its texts, it repeats the tracker code, room and
 * building name it belongs to.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * A notification of a tracker.
 */
public class Notification {
    private int id;
    private String title;
    private String message;
    /**
     * False when the reply omits it.
     */
    private boolean show;
    /**
     * Version and time slot are raw strings; nothing here parses or compares them.
     */
    private String version;
    private String timeSlot;
    /**
     * Numeric action id, 0 when absent.
     */
    private int actionId;
    private String tracker;
    private String room;
    private String buildingName;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public boolean isShow() {
        return show;
    }

    public String getVersion() {
        return version;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTracker() {
        return tracker;
    }

    public String getRoom() {
        return room;
    }

    public String getBuildingName() {
        return buildingName;
    }
}
