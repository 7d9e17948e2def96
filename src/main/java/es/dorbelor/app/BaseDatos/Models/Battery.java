/*
 * An ActiveAndroid row in table Battery with three columns. The empty constructor serves the
 * library when it loads rows; the other fills a new row before saving.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A battery level read from a lock, kept until it is uploaded.
 */
@Table(name = "Battery")
public class Battery extends Model {

    @Column(name = "idDevice")
    private int idDevice;

    @Column(name = "level")
    private int level;

    /**
     * Kept as text in whatever format the caller passes; nothing parses it here.
     */
    @Column(name = "date")
    private String date;

    public Battery() {}

    public Battery(int idDevice, int level, String date) {
        this.idDevice = idDevice;
        this.level = level;
        this.date = date;
    }

    public int getIdDevice() {
        return idDevice;
    }

    public int getLevel() {
        return level;
    }

    public String getDate() {
        return date;
    }
}
