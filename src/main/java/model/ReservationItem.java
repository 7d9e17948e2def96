/*
 * Immutable data for one booking card in the reservations list. Every value is fixed in the
 * constructor and only read back through getters, so a changed booking needs a new item.
 */
package model;

import java.io.File;

/**
 * One booking card in My reservations.
 */
public class ReservationItem {

    private final boolean apartment;
    /**
     * Only a path is held; nothing here checks that the file exists.
     */
    private final File buildingImage;
    private final String buildingName;
    private final String doorName;
    /**
     * Both dates stay plain strings; nothing parses them or checks that dateIn comes before
     * dateOut.
     */
    private final String dateIn;
    private final String dateOut;
    private final String tracker;
    private final int idBuilding;
    private final String address;
    private final String phone;

    /**
     * Argument order matters: buildingName, doorName, dateIn, dateOut and tracker are consecutive
     * Strings, so swapping two of them still compiles.
     */
    public ReservationItem(boolean apartment, File buildingImage, String buildingName, String doorName, String dateIn, String dateOut, String tracker, int idBuilding, String address, String phone) {
        this.apartment = apartment;
        this.buildingImage = buildingImage;
        this.buildingName = buildingName;
        this.doorName = doorName;
        this.dateIn = dateIn;
        this.dateOut = dateOut;
        this.tracker = tracker;
        this.idBuilding = idBuilding;
        this.address = address;
        this.phone = phone;
    }

    public boolean isApartment() {
        return apartment;
    }

    public File getBuildingImage() {
        return buildingImage;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getDoorName() {
        return doorName;
    }

    public String getDateIn() {
        return dateIn;
    }

    public String getDateOut() {
        return dateOut;
    }

    public String getTracker() {
        return tracker;
    }

    public int getIdBuilding() {
        return idBuilding;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
