/*
 * Stores place categories as ActiveAndroid rows keyed by idServiceType, which Gson fills from the
 * JSON field id. Each row also holds a parent id, a final-item flag and an owning Building, whose
 * deletion removes its rows through CASCADE. getName and getServiceClass return the stored name,
 * and getName does not use its context argument. getIdImage returns 0 for every name.
 */
package es.dorbelor.app.BaseDatos.Models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "PlacesType")
public class PlacesType extends Model {

    @SerializedName("id")
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, name = "idServiceType", index = true)
    private int idServiceType;
    @Column
    private int parent;
    @Column
    private String name;
    @Column
    private boolean itemFinal;
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private Building building;

    public static List<PlacesType> getAll() {
        return new Select().from(PlacesType.class).execute();
    }

    public Building getBuilding() {
        return building;
    }

    public int getIdImage(){
        // Fails on a missing name
        getRealName().hashCode();
        return 0;
    }

    public int getIdServiceType() {
        return idServiceType;
    }

    public String getName(Context context) {
        // Fails on a missing name
        getRealName().hashCode();
        return getRealName();
    }

    public int getParent() {
        return parent;
    }

    public String getRealName() {
        return name;
    }

    public String getServiceClass() {
        // Fails on a missing name
        getRealName().hashCode();
        return getRealName();
    }

    public boolean isItemFinal() {
        return itemFinal;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }

    public void setIdServiceType(int idServiceType) {
        this.idServiceType = idServiceType;
    }

    public void setItemFinal(boolean itemFinal) {
        this.itemFinal = itemFinal;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    /**
     * Copies name, id, parent and the final-item flag onto this row in memory. The building is
     * left as it is, and the caller saves the row.
     */
    public void update(PlacesType serviceType) {
        this.setName(serviceType.getRealName());
        this.setIdServiceType(serviceType.getIdServiceType());
        this.setParent(serviceType.getParent());
        this.setItemFinal(serviceType.isItemFinal());
    }
}
