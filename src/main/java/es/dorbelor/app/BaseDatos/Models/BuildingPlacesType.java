/*
 * A join row between Building and PlacesType; both columns cascade on delete, so removing either
 * side removes the link.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * Links a building to one of its categories of nearby places.
 */
@Table(name = "BuildingPlacesType")
public class BuildingPlacesType extends Model {

    @Column(name = "building", onDelete = Column.ForeignKeyAction.CASCADE)
    private Building building;

    @Column(name = "placesType", onDelete = Column.ForeignKeyAction.CASCADE)
    private PlacesType placesType;

    /**
     * The fields are private with no getters, so this class only writes the link; reading it takes
     * a query.
     */
    public BuildingPlacesType() {}

    public BuildingPlacesType(Building building, PlacesType placesType) {
        this.building = building;
        this.placesType = placesType;
    }
}
