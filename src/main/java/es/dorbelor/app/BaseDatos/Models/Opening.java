/*
 * Records each door opening with its tracker, device and a timestamp, and marks with updated
 * whether the record has been handled. getAllToUpdate picks the pending rows. setUpdatedOpenings
 * then flags every pending row in one statement, so it should run only after those rows have been
 * handled. clearOpenings deletes all rows.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;

import java.util.Calendar;
import java.util.List;

import app.util.Utilities;

@Table(name = "Opening")
public class Opening extends Model {

    @Column
    private String trackerId;
    @Column
    private String idDevice;
    /**
     * The table column is "date2" while the JSON key is "date", so SQL conditions must use date2.
     */
    @Column(name = "date2")
    @SerializedName("date")
    private String date;
    @Column
    private transient boolean updated;
    @Column
    private int idPermission;

    public static void clearOpenings() {
        new Delete().from(Opening.class).execute();
    }

    public static List<Opening> getAll() {
        return new Select().from(Opening.class).execute();
    }

    /**
     * The condition date2 != '' also drops rows whose date is NULL, because the comparison is not
     * true for them.
     */
    public static List<Opening> getAllToUpdate() {
        return new Select().from(Opening.class)
                .where("updated = ?", false)
                .where("date2 != ''")
                .execute();
    }

    /**
     * One UPDATE flags every pending row in the table. Opening objects already in memory keep
     * updated as false.
     */
    public static void setUpdatedOpenings() {
        new Update(Opening.class).set("updated = 1").where("updated = 0").execute();
    }

    /**
     * Stamps the current time through Utilities.calendarToString. The row is written only when
     * save is called.
     */
    public Opening(String trackerId, String idDevice) {
        this.trackerId = trackerId;
        this.idDevice = idDevice;
        this.updated = false;
        this.date = Utilities.calendarToString(Calendar.getInstance());
    }

    /**
     * Leaves date null, so the row stays out of getAllToUpdate until setDate gives it a non-empty
     * value.
     */
    public Opening() {
        updated = false;
    }

    public String getDate() {
        return date;
    }

    public String getIdDevice() {
        return idDevice;
    }

    public int getIdPermission() {
        return idPermission;
    }

    public String getTrackerId() {
        return trackerId;
    }

    public boolean isUpdated() {
        return updated;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdDevice(String idDevice) {
        this.idDevice = idDevice;
    }

    public void setIdPermission(int idPermission) {
        this.idPermission = idPermission;
    }

    public void setTrackerId(String trackerId) {
        this.trackerId = trackerId;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

}
