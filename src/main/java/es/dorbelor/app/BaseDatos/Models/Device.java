/*
 * Keeps each door device as a row of the ActiveAndroid table "Device", built from JSON through the
 * Gson field names and stored once per idDevice. The static finders return rows by building,
 * device id, serial number or device type. The opening and close counters are the only fields
 * whose changers save at once. showAnimationOpening, showAnimationClose and longOpeningActive
 * compare those counters with the two thresholds, so every call to addDeviceOpenCount,
 * addDeviceCloseCount or hideAnimationOpening can change what they return. update copies a newer
 * copy's fields into this row, but the caller must still call save.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import amenity.Amenity;

import es.dorbelor.app.BaseDatos.TiposObjetos.Categoria;
import es.dorbelor.app.BaseDatos.TiposObjetos.CategoriaPuerta;
import es.dorbelor.app.BaseDatos.TiposObjetos.DeviceType;

import java.util.List;

@Table(name = "Device")
public class Device extends Model implements Comparable<Device> {

    /**
     * longOpeningActive stays true while openingCount is below this, so a device with 9 openings
     * still gets it and one with 10 does not.
     */
    private static final int LONG_OPENING_TIMES = 10;
    /**
     * Limit for both animations. It equals LONG_OPENING_TIMES, so an openingCount that reaches it
     * turns off the opening animation and the long opening together.
     */
    private static final int ANIMATION_SHOW_TIMES = 10;
    /**
     * Because of the unique index with REPLACE, saving a second row with the same idDevice makes
     * SQLite drop the old row instead of failing.
     */
    @Column(index = true, name = "idDevice", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("id_device")
    private int idDevice;

    @Column
    @SerializedName("serial_number")
    private String serialNumber;

    @Column
    @SerializedName("code")
    private String code;

    @Column
    @SerializedName("building_name")
    private String buildingName;

    @Column
    @SerializedName("id_building")
    private int idBuilding;

    @Column
    @SerializedName("door_name")
    private String doorName;

    @Column
    private boolean active;

    @Column
    @SerializedName("door_category")
    private CategoriaPuerta doorCategory;

    /**
     * Defaults to "DOOR" and is passed to Amenity.create by getDoorType1, so a device with no door
     * type from the server still has a value.
     */
    @Column
    @SerializedName("door_type")
    private String doorType = "DOOR";

    @Column
    private Categoria category;

    @Column
    private boolean wifi = false;

    @Column
    private String kb = "";

    @Column
    private String openingToken = "";

    @Column
    private int securityVersion = 0;

    @Column
    private boolean bridge = false;

    @Column
    private String bridgeVersion = "";

    @Column
    private String doorTypeName = "";

    @Column
    private int doorTypeIconId = 0;

    @Column
    private String doorTypeIconGuid = "";

    @Column
    private boolean hasRemoteOpening = false;

    /**
     * Defaults to NONE because longOpeningActive calls equals on it and would throw if it were
     * null.
     */
    @Column
    private DeviceType deviceType = DeviceType.NONE;

    /**
     * Raised by addDeviceOpenCount and forced to ANIMATION_SHOW_TIMES by hideAnimationOpening; the
     * animation and long-opening checks read it.
     */
    @Column
    private int openingCount = 0;

    @Column
    private String intercomCode = "";

    @Column
    private boolean closable = false;

    @Column
    private int closeCount = 0;

    @Column
    private String lockCode = "";

    @Column
    private boolean showRoomNumber = true;

    @Column
    private int idDoor;

    @Column
    private String manufacturerDoorName;

    private String trackerPermission = ""; // No se debe salvar en la BD

    /**
     * No ORDER BY is used; because Device is Comparable, callers can sort the list by door name.
     */
    public static List<Device> getAll() {
        return new Select().from(Device.class).execute();
    }

    public static List<Device> getAllByIdBuilding(int idBuilding) {
        return new Select().from(Device.class)
                .where("idBuilding = ?", idBuilding)
                .execute();
    }

    /**
     * executeSingle returns the first matching row, or null when no device has this id.
     */
    public static Device getByIdDevice(int idDevice) {
        return new Select().from(Device.class).where("idDevice = ?", idDevice).executeSingle();
    }

    /**
     * When a building has more than one ASSAABLOY device, only the first matching row is returned;
     * if it has none, the result is null.
     */
    public static Device getDeviceAssaAbloy(int idBuilding) {
        return new Select().from(Device.class)
                .where("idBuilding = ? AND deviceType = ?", idBuilding, DeviceType.ASSAABLOY)
                .executeSingle();
    }

    /**
     * serialNumber has no unique constraint, so when several rows share it only the first is
     * returned.
     */
    public static Device getDeviceBySerialNumber(String serialNumber) {
        return new Select().from(Device.class).where("serialNumber = ?", serialNumber).executeSingle();
    }

    /**
     * Unlike the plain setters, this writes the row at once, so the count survives even if the
     * caller never calls save.
     */
    public void addDeviceCloseCount() {
        closeCount = getCloseCount() + 1;
        save();
    }

    public void addDeviceOpenCount() {
        openingCount = getOpeningCount() + 1;
        save();
    }

    public String getBridgeVersion() {
        return bridgeVersion;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public String getCode() {
        return code;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public CategoriaPuerta getDoorCategory() {
        return doorCategory;
    }

    public String getDoorName() {
        return doorName;
    }

    public Amenity getDoorType1() {
        return Amenity.create(doorType);
    }

    public String getDoorTypeIconGuid() {
        return doorTypeIconGuid;
    }

    public int getDoorTypeIconId() {
        return doorTypeIconId;
    }

    public String getDoorTypeName() {
        return doorTypeName;
    }

    public int getIdBuilding() {
        return idBuilding;
    }

    public int getIdDevice() {
        return idDevice;
    }

    public int getIdDoor() {
        return idDoor;
    }

    public String getIntercomCode() {
        return intercomCode;
    }

    public String getKb() {
        return kb;
    }

    public String getLockCode() {
        return lockCode;
    }

    public String getManufacturerDoorName() {
        return manufacturerDoorName;
    }

    public int getOpeningCount() {
        return openingCount;
    }

    public String getOpeningToken() {
        return openingToken;
    }

    public int getSecurityVersion() {
        return securityVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTrackerPermission() {
        return trackerPermission;
    }

    public boolean hasRemoteOpening() {
        return hasRemoteOpening;
    }

    /**
     * Overwrites the real count. For example, 3 becomes 10, so a cylinder no longer shows the
     * opening animation and longOpeningActive turns false as well.
     */
    public void hideAnimationOpening() {
        openingCount = ANIMATION_SHOW_TIMES;
        save();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isBridge() {
        return bridge;
    }

    public boolean isClosable() {
        return closable;
    }

    public boolean isShowRoomNumber() {
        return showRoomNumber;
    }

    public boolean isWifi() {
        return wifi;
    }

    /**
     * UPDATE devices always get false. For any other type, 9 openings give true, and one more
     * addDeviceOpenCount (10) gives false.
     */
    public boolean longOpeningActive() {
        return !deviceType.equals(DeviceType.UPDATE) && openingCount < LONG_OPENING_TIMES;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setBridge(boolean bridge) {
        this.bridge = bridge;
    }

    public void setBridgeVersion(String bridgeVersion) {
        this.bridgeVersion = bridgeVersion;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDoorCategory(CategoriaPuerta doorCategory) {
        this.doorCategory = doorCategory;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public void setDoorTypeIconGuid(String doorTypeIconGuid) {
        this.doorTypeIconGuid = doorTypeIconGuid;
    }

    public void setDoorTypeIconId(int doorTypeIconId) {
        this.doorTypeIconId = doorTypeIconId;
    }

    public void setDoorTypeName(String doorTypeName) {
        this.doorTypeName = doorTypeName;
    }

    public void setHasRemoteOpening(boolean hasRemoteOpening) {
        this.hasRemoteOpening = hasRemoteOpening;
    }

    public void setIdBuilding(int idBuilding) {
        this.idBuilding = idBuilding;
    }

    public void setIdDevice(int idDevice) {
        this.idDevice = idDevice;
    }

    public void setIdDoor(int idDoor) {
        this.idDoor = idDoor;
    }

    public void setIntercomCode(String intercomCode) {
        this.intercomCode = intercomCode;
    }

    public void setKb(String kb) {
        this.kb = kb;
    }

    public void setLockCode(String lockCode) {
        this.lockCode = lockCode;
    }

    public void setManufacturerDoorName(String manufacturerDoorName) {
        this.manufacturerDoorName = manufacturerDoorName;
    }

    public void setOpeningCount(int openingCount) {
        this.openingCount = openingCount;
    }

    public void setOpeningToken(String openingToken) {
        this.openingToken = openingToken;
    }

    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setShowRoomNumber(boolean showRoomNumber) {
        this.showRoomNumber = showRoomNumber;
    }

    public void setTrackerPermission(String trackerPermission) {
        this.trackerPermission = trackerPermission;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    /**
     * All three must hold: closable, a left or right cylinder, and fewer than 10 closes. A
     * closable AIR device therefore never shows it.
     */
    public boolean showAnimationClose() {
        return isClosable() && (deviceType == DeviceType.CYLINDER_LEFT || deviceType == DeviceType.CYLINDER_RIGHT) && getCloseCount() < ANIMATION_SHOW_TIMES;
    }

    /**
     * For AIR devices the result depends only on whether intercomCode is non-empty, so the opening
     * count has no effect on them. Cylinders depend on the count, and every other type gets false.
     * intercomCode must not be null.
     */
    public boolean showAnimationOpening() {
        if (deviceType == DeviceType.AIR || deviceType == DeviceType.CYLINDER_LEFT || deviceType == DeviceType.CYLINDER_RIGHT) {
            if (deviceType == DeviceType.AIR) {
                return !intercomCode.isEmpty();
            } else {
                return getOpeningCount() < ANIMATION_SHOW_TIMES;
            }
        } else {
            return false;
        }
    }

    /**
     * Overwrites the local opening and close counters with the source's values. It does not copy
     * doorType, bridge, bridgeVersion, hasRemoteOpening or trackerPermission, and it does not
     * save. Copying idDevice means that a later save replaces whatever row already holds that id.
     */
    public void update(Device updateDevice) {
        setIdDevice(updateDevice.getIdDevice());
        setSerialNumber(updateDevice.getSerialNumber());
        setCode(updateDevice.getCode());
        setBuildingName(updateDevice.getBuildingName());
        setIdBuilding(updateDevice.getIdBuilding());
        setDoorName(updateDevice.getDoorName());
        setActive(updateDevice.isActive());
        setDoorCategory(updateDevice.getDoorCategory());
        setWifi(updateDevice.isWifi());
        setKb(updateDevice.getKb());
        setOpeningToken(updateDevice.getOpeningToken());
        setSecurityVersion(updateDevice.getSecurityVersion());
        setDoorTypeName(updateDevice.getDoorTypeName());
        setDoorTypeIconId(updateDevice.getDoorTypeIconId());
        setDoorTypeIconGuid(updateDevice.getDoorTypeIconGuid());
        setDeviceType(updateDevice.getDeviceType());
        setIntercomCode(updateDevice.getIntercomCode());
        setOpeningCount(updateDevice.getOpeningCount());
        setClosable(updateDevice.isClosable());
        setCloseCount(updateDevice.getCloseCount());
        setLockCode(updateDevice.getLockCode());
        setShowRoomNumber(updateDevice.isShowRoomNumber());
        setIdDoor(updateDevice.getIdDoor());
        setManufacturerDoorName(updateDevice.getManufacturerDoorName());
    }

    @Override
    public int compareTo(Device o) {
        // Orders devices by doorName with String.compareTo, which is case-sensitive ("Zeta" sorts
        // before "alpha"). It throws if either doorName is null.
        return this.doorName.compareTo(o.doorName);
    }

}
