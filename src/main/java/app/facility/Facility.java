/*
 * An ActiveAndroid row of table Facility. Model.save() persists each @Column field. The library
 * needs the no-argument constructor to build rows it reads back.
 */
package app.facility;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A highlighted facility of an apartment building (Wi-Fi, parking...), stored per building.
 */
@Table(name = "Facility")
public class Facility extends Model {
    @Column
    private int buildingId;
    @Column
    private int category;
    @Column
    private String name;
    @Column
    private String title;
    @Column
    private String description;
    @Column
    private String image;

    public Facility() {
    }

    /**
     * Sets every column, though only buildingId can be read back through a getter.
     */
    public Facility(int buildingId, int category, String name, String title, String description, String image) {
        this.buildingId = buildingId;
        this.category = category;
        this.name = name;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public int getBuildingId() {
        return buildingId;
    }
}
