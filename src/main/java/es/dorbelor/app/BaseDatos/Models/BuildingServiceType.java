/*
 * A join row between Building and ServiceType that is deleted by cascade with either side;
 * getByBuildingAndServiceType lets callers check for an existing pair before inserting it again.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

/**
 * Links a building to one of its service types.
 */
@Table(name = "BuildingServiceType")
public class BuildingServiceType extends Model {

    @Column(name = "building", onDelete = Column.ForeignKeyAction.CASCADE)
    private Building building;

    @Column(name = "serviceType", onDelete = Column.ForeignKeyAction.CASCADE)
    private ServiceType serviceType;

    public BuildingServiceType() {}

    public BuildingServiceType(Building building, ServiceType serviceType) {
        this.building = building;
        this.serviceType = serviceType;
    }

    /**
     * Matches both foreign keys by id; both arguments must be non-null since getId() is called on
     * each, and executeSingle returns null when no link matches.
     */
    public static BuildingServiceType getByBuildingAndServiceType(Building building, ServiceType serviceType) {
        return new Select()
                .from(BuildingServiceType.class)
                .where("building = ? AND serviceType = ?", building.getId(), serviceType.getId())
                .executeSingle();
    }
}
