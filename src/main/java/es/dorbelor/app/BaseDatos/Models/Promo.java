/*
 * Gson fills the fields from JSON, matching idImage and imageGuid by their serialized names and
 * the others by field name, and ActiveAndroid persists them. Only isSeen and building have
 * setters; the other fields have only getters.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A promotion of a building for guests who booked through a given origin, with its image and
 * whether it was already shown.
 */
@Table(name = "Promo")
public class Promo extends Model implements Serializable {

    @Column
    @SerializedName("idImage")
    private int idImage;
    @Column
    @SerializedName("imageGuid")
    private String imageGuid;
    @Column
    private String title;
    @Column
    private String description;
    /**
     * False on creation; setIsSeen changes only the object, so a save is needed to store the
     * change.
     */
    @Column
    private boolean isSeen = false;
    /**
     * Deleting the building cascades to its promos.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private Building building;

    /**
     * Every stored promo across all buildings, in the table's default order.
     */
    public static List<Promo> getAll() {
        return new Select().from(Promo.class).execute();
    }

    public int getIdImage() {
        return idImage;
    }

    public String getImageGuid() {
        return imageGuid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean getIsSeen() {
        return isSeen;
    }

    public void setIsSeen(boolean isSeen) {
        this.isSeen = isSeen;
    }

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }
}
