/*
 * Read-only model of one door of a booking, with the lock device fitted to it and its actions. It
 * carries two kinds of type data: a plain type string and a DoorType object with a name and icon.
 * Nothing here keeps the two consistent.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

import java.util.List;

/**
 * A door of a booking with its lock device and actions.
 */
public class Door {
    private int id;
    private String name;
    private String code;
    private String categoryName;
    private String type;
    private String hand;
    /**
     * Lock code and hand are raw strings, as sent.
     */
    private String lockCode;
    private boolean showRoomNumber;
    private boolean selfBlockingLock;
    private String manufacturerDoorName;
    /**
     * Room-state flags carried on the door itself; they default to false when absent.
     */
    private boolean doNotDisturb;
    private boolean cleanRequested;
    private DoorType doorType;
    /**
     * Null, not empty, when the reply omits the actions.
     */
    private List<Actions> actions;
    private DoorDevice device;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getType() {
        return type;
    }

    public String getHand() {
        return hand;
    }

    public String getLockCode() {
        return lockCode;
    }

    public boolean isShowRoomNumber() {
        return showRoomNumber;
    }

    public boolean isSelfBlockingLock() {
        return selfBlockingLock;
    }

    public String getManufacturerDoorName() {
        return manufacturerDoorName;
    }

    public boolean isDoNotDisturb() {
        return doNotDisturb;
    }

    public boolean isCleanRequested() {
        return cleanRequested;
    }

    public DoorType getDoorType() {
        return doorType;
    }

    public List<Actions> getActions() {
        return actions;
    }

    public DoorDevice getDevice() {
        return device;
    }
}
