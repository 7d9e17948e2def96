/*
 * Stores a contracted service as an ActiveAndroid row keyed by a server id. Each row links a
 * Service and optionally a Permission, and keeps the date and version as text. The static finders
 * walk building, then serviceType, then service through nested subqueries to list the contracts of
 * one building. Two variants narrow that list to contracts with one permission or to those with
 * none, and update copies id, date and service from another instance without saving.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

@Table(name = "ContractedService") // ACTIVEANDROID
public class ContractedService extends Model {

    /**
     * REPLACE on conflict means that saving a second object with a stored contractedServiceId
     * overwrites the existing row.
     */
    @Column(name = "contractedServiceId", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id")
    private int contractedServiceId;
    @Column
    private String date;
    /**
     * Stored as a reference to the service row; with CASCADE, deleting that service row also
     * deletes this contract.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private Service service;
    private Integer idService;
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private Permission permission;
    private Integer idPermission;
    @Column
    private String version;

    public int getContractedServiceId() {
        return contractedServiceId;
    }

    public void setContractedServiceId(int contractedServiceId) {
        this.contractedServiceId = contractedServiceId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public void setIdService(Integer idService) {
        this.idService = idService;
    }

    public Integer getIdService() {
        return idService;
    }

    /**
     * Copies only id, date and service, so permission, version and the plain ids keep their
     * current values, and nothing reaches the table until the object is saved.
     */
    public void update(ContractedService contractedService){
        this.setContractedServiceId(contractedService.getContractedServiceId());
        this.setDate(contractedService.getDate());
        this.setService(contractedService.getService());
    }

    public static ContractedService getByIdContractedService(int id){
        return new Select()
                .from(ContractedService.class)
                .where("contractedServiceId = ?", id)
                .executeSingle();
    }

    /**
     * The innermost subquery matches idBuilding, written as quoted text, in the building table.
     * Each outer level maps those row ids up to serviceType and then to service, so contracts from
     * every service type of that building are returned.
     */
    public static List<ContractedService> getAllByBuilding(int idBuilding){
        return new Select()
                .from(ContractedService.class)
                .where("service in (select id " +
                        "from service where serviceType in (select id from serviceType " +
                        "where building in (select id from building where idBuilding = '" +
                        idBuilding +"')))")
                .execute();
    }

    public static List<ContractedService> getAllWithPermissionByBuilding(int idBuilding, int idPermission){
        // Chains a permission condition, matched by idPermission through the permission table,
        // after the same building condition used by getAllByBuilding.
        return new Select()
                .from(ContractedService.class)
                .where("service in (select id " +
                        "from service where serviceType in (select id from serviceType " +
                        "where building in (select id from building where idBuilding = '" +
                        idBuilding +"')))")
                .where("permission in (select id from permission where idPermission = '" +
                        idPermission +"')")
                .execute();
    }

    public static List<ContractedService> getAllWithoutPermissionByBuilding(int idBuilding){
        // The second condition keeps only contracts whose permission reference is empty.
        return new Select()
                .from(ContractedService.class)
                .where("service in (select id " +
                        "from service where serviceType in (select id from serviceType " +
                        "where building in (select id from building where idBuilding = '" +
                        idBuilding +"')))")
                .where("permission IS NULL")
                .execute();
    }

    public Integer getIdPermission() {
        return idPermission;
    }

    public void setIdPermission(Integer idPermission) {
        this.idPermission = idPermission;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }
}
