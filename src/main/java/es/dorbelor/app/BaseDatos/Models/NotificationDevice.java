/*
 * Stores notifications in an ActiveAndroid table, each tied to a Device row, with three flags
 * (show, displayedFlag, readFlag) that the static finders filter on. The counting and listing
 * finders combine those flags, the tracker and actionId in different ways, and several sort newest
 * first by parsing version as a date. buldingName and room are plain fields kept only in memory.
 * They must be set again on every instance read from the table.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "NotificationDevice")
public class NotificationDevice extends Model implements Serializable {

    /**
     * With the unique REPLACE index, saving a notification whose idNotification already exists
     * replaces the stored row.
     */
    @Column(index = true,name = "idNotification", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id_notification")
    private int idNotification;
    /**
     * Stored as a reference to a Device row. Because of CASCADE, deleting that device also deletes
     * its notifications.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    @SerializedName("device")
    private Device device;
    @Column
    private String title;
    @Column
    private String message;
    @Column
    @SerializedName("time_slot")
    private String timeSlot;
    @Column
    private boolean show;
    @Column
    private String version;
    @Column
    @SerializedName("flag_mostrada")
    private boolean displayedFlag;
    @Column
    @SerializedName("flag_leido")
    private boolean readFlag;
    @Column
    private int actionId;
    @Column
    private String tracker;
    @Column
    private boolean isCheckinType = false;
    private String buldingName;
    private String room;

    /**
     * Chained where calls are joined with AND. The count covers every tracker and includes rows
     * with actionId 13.
     */
    public static int countAllActiveAndUnread() {
        return new Select().from(NotificationDevice.class)
                .where("show = 1")
                .where("displayedFlag = 1")
                .where("readFlag = 0")
                .count();
    }

    public static int countAllActiveAndUnreadByTracker(String tracker) {
        return new Select().from(NotificationDevice.class)
                .where("tracker = ?", tracker)
                .where("show = 1")
                .where("displayedFlag = 1")
                .where("readFlag = 0")
                .count();
    }

    /**
     * Excludes actionId 13 while the count methods do not. With two matching rows, one of them
     * action 13, countAllActiveAndUnreadByTracker gives 2 but this list holds 1.
     */
    public static List<NotificationDevice> getAllActiveAndUnread(String tracker) {
        return new Select().from(NotificationDevice.class)
                .where("show = 1")
                .where("displayedFlag = 1")
                .where("readFlag = 0")
                .where("tracker = ?", tracker)
                .where("actionId != 13")
                .execute();
    }

    /**
     * Sorts by SQLite's datetime() of version. Values it cannot parse become NULL and come last in
     * DESC order.
     */
    public static List<NotificationDevice> getAllByTracker(String tracker) {
        return new Select().from(NotificationDevice.class)
                .where("tracker = ?", tracker)
                .orderBy("datetime(version) DESC")
                .execute();
    }

    /**
     * Keeps only actionId 13 rows that were neither displayed nor read. The where after orderBy
     * still goes into the WHERE clause.
     */
    public static List<NotificationDevice> getAllCheckoutByTracker(String tracker) {
        return new Select().from(NotificationDevice.class)
                .where("tracker = ?", tracker)
                .where("displayedFlag = 0")
                .where("readFlag = 0")
                .orderBy("datetime(version) DESC")
                .where("actionId == 13")
                .execute();
    }

    /**
     * Keeps every row of the tracker that was not displayed, whatever its show and readFlag
     * values.
     */
    public static List<NotificationDevice> getAllInactiveByTracker(String tracker) {

        return new Select().from(NotificationDevice.class)
                .where("tracker = ?", tracker)
                .where("displayedFlag = 0")
                .orderBy("datetime(version) DESC")
                .execute();
    }

    public static NotificationDevice getByIdNotification(int idNotification) {
        return new Select().from(NotificationDevice.class).where("idNotification = ?", idNotification).executeSingle();
    }

    /**
     * ActiveAndroid builds loaded rows through this no-argument constructor before it fills the
     * columns.
     */
    public NotificationDevice() {
    }

    /**
     * Leaves actionId at 0, tracker at null and isCheckinType at false. The tracker finders will
     * not find this row until setTracker is called and the row is saved.
     */
    public NotificationDevice(int idNotification, Device device, String title, String message, String timeSlot, boolean show, String version, boolean displayedFlag, boolean readFlag) {
        this.idNotification = idNotification;
        this.device = device;
        this.title = title;
        this.message = message;
        this.timeSlot = timeSlot;
        this.show = show;
        this.version = version;
        this.displayedFlag = displayedFlag;
        this.readFlag = readFlag;
    }

    public int getActionId() {
        return actionId;
    }

    public String getBuldingName() {
        return buldingName;
    }

    public Device getDevice() {
        return device;
    }

    public int getIdNotification() {
        return idNotification;
    }

    public String getMessage() {
        return message;
    }

    public String getRoom() {
        return room;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public String getTitle() {
        return title;
    }

    public String getTracker() {
        return tracker;
    }

    public String getVersion() {
        return version;
    }

    public boolean isCheckinType() {
        return isCheckinType;
    }

    public boolean isDisplayedFlag() {
        return displayedFlag;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public boolean isShow() {
        return show;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void setBuldingName(String buldingName) {
        this.buldingName = buldingName;
    }

    public void setCheckinType(boolean checkinType) {
        isCheckinType = checkinType;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setDisplayedFlag(boolean displayedFlag) {
        this.displayedFlag = displayedFlag;
    }

    public void setIdNotification(int idNotification) {
        this.idNotification = idNotification;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
