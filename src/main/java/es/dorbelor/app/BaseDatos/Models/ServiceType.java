/*
 * ServiceType rows group services under a building and are stored through ActiveAndroid. Each
 * Service points back to its type through its serviceType column, and getListServices loads those
 * services from the database. update refreshes a stored type from a parsed one. isShow applies the
 * same permission-based condition as Service. For the OFFERS type it also requires that at least
 * one linked service is itself visible.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import es.dorbelor.app.BaseDatos.TiposObjetos.ShowService;

import java.util.List;

@Table(name = "ServiceType")
public class ServiceType extends Model {

    /**
     * Saving a second row with the same idServiceType replaces the existing one. This id is filled
     * from the JSON key "id".
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, index = true, name = "idServiceType")
    @SerializedName("id")
    private int idServiceType;
    @Column
    private String description;
    @Column
    private int idImage;
    @Column
    private String imageGuid;
    /**
     * Stored as the enum's text. getAllByType and Service's type queries compare against toString.
     */
    @Column
    private es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType type;
    @Column
    private String name;
    /**
     * Unlike in Service, a null value is returned as is. A null condition matches none of the
     * cases in isShow, so such a type is never shown.
     */
    @Column
    @SerializedName("showCondition")
    private ShowService showService;
    @Column
    private int parent;
    @Column
    private String serviceClass;
    @Column
    private boolean itemFinal;

    /**
     * Neither deleted nor services is a column, so both exist only in memory. The services array
     * is not what isShow or getListServices read.
     */
    private boolean deleted = false;
    private Service[] services;
    /**
     * Deleting the referenced Building row cascades to its service types, and from them to their
     * services.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private Building building;

    public ServiceType() {
    }

    /**
     * showService, parent, serviceClass and itemFinal keep their defaults here: null, 0, null and
     * false.
     */
    public ServiceType(Building building,
                       String description,
                       int idImage,
                       String imageGuid,
                       int idServiceType,
                       String name,
                       es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType type) {
        this.building = building;
        this.description = description;
        this.idImage = idImage;
        this.imageGuid = imageGuid;
        this.idServiceType = idServiceType;
        this.name = name;
        this.type = type;
    }

    public static List<ServiceType> getAll() {
        return new Select().from(ServiceType.class).execute();
    }

    public static List<ServiceType> getAllByType(es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType tipo) {
        // Matches the enum's toString text stored in the type column. An unknown value simply
        // yields an empty list.
        return new Select().from(ServiceType.class).where("type = ?", tipo.toString()).execute();
    }

    public static ServiceType getByIdserviceType(int id) {
        return new Select().from(ServiceType.class).where("idServiceType = ?", id).executeSingle();
    }

    public int getIcon() {
        return 0;
    }

    public ShowService getShowService() {
        return showService;
    }

    public void setShowService(ShowService showService) {
        this.showService = showService;
    }

    public int getIdServiceType() {
        return idServiceType;
    }

    public void setIdServiceType(int idServiceType) {
        this.idServiceType = idServiceType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIdImage() {
        return idImage;
    }

    public void setIdImage(int idImage) {
        this.idImage = idImage;
    }

    public String getGuidImage() {
        return imageGuid;
    }

    public void setGuidImage(String guidImage) {
        this.imageGuid = guidImage;
    }

    public es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType getType() {
        return type;
    }

    public void setType(es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType type) {
        this.type = type;
    }

    public Service[] getServices() {
        return services;
    }

    public void setServices(Service[] service) {
        this.services = service;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public String getServiceClass() {
        return serviceClass;
    }

    public void setServiceClass(String serviceClass) {
        this.serviceClass = serviceClass;
    }

    public boolean isItemFinal() {
        return itemFinal;
    }

    public void setItemFinal(boolean itemFinal) {
        this.itemFinal = itemFinal;
    }

    /**
     * Unlike Service.update, this also overwrites idServiceType and the in-memory services array.
     * building and deleted stay as they were.
     */
    public void update(ServiceType service)
    {
        setDescription(service.getDescription());
        setIdImage(service.getIdImage());
        setGuidImage(service.getGuidImage());
        setType(service.getType());
        setServices(service.getServices());
        setName(service.getName());
        setIdServiceType(service.getIdServiceType());
        setShowService(service.getShowService());
        setParent(service.getParent());
        setServiceClass(service.getServiceClass());
        setItemFinal(service.isItemFinal());
    }

    /**
     * Each call queries Permission for the building when the condition is not ALWAYS. In those
     * cases getBuilding must be non-null.
     */
    public boolean isShow() {

        boolean mostrarCondicion;

        mostrarCondicion = (getShowService() == ShowService.ALWAYS ||
                ((getShowService() == ShowService.WITHOUT_PERMISSION && Permission.getAllByBuilding(getBuilding().getIdBuilding()).isEmpty())
                        || (getShowService() == ShowService.WITH_PERMISSION && !Permission.getAllByBuilding(getBuilding().getIdBuilding()).isEmpty())));

        // OFFERS types are visible only if some offer inside is visible. For example, an ALWAYS
        // type whose three services all have show false returns false.
        if (type == es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType.OFFERS) {

            // Loaded from the database, so services present only in the in-memory array are not
            // counted.
            List<Service> services = getListServices();

            for (Service tmp : services) {

                if (tmp.isShow()) {

                    return mostrarCondicion;
                }
            }

            // No hay ningún servicio mostrable
            return false;

        } else {

            return mostrarCondicion;

        }

    }

    public List<Service> getListServices() {
        // Finds Service rows whose serviceType column equals this row's Model id. An unsaved type
        // therefore has no services to find.
        return getMany(Service.class, "serviceType");
    }

    public Building getBuilding() {
        return building;
    }

    public void setBuilding(Building building) {
        this.building = building;
    }
}
