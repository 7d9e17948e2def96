package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * Display type of a door: its name and icon.
 */
public class DoorType {
    private String name;
    private int iconId;
    private String iconGuid;

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public String getIconGuid() {
        return iconGuid;
    }
}
