/*
 * Service rows are stored through ActiveAndroid and filled from JSON by Gson, using the
 * SerializedName keys where given and the field names elsewhere. Static queries find services by
 * parent, service id, image id, service type or building. update copies content from a freshly
 * parsed instance onto a stored one. isShow decides visibility from the stored show flag, the show
 * condition, and whether the owning type's building has any Permission rows.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import es.dorbelor.app.BaseDatos.TiposObjetos.ShowService;

import java.util.List;

@Table(name = "Service")
public class Service extends Model {
    /**
     * With REPLACE on conflict, saving a row whose idService already exists overwrites the old row
     * instead of failing. The JSON key "id" lands here, not in the Model's own row id.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE, index = true, name = "idService")
    @SerializedName("id")
    private int idService;

    @Column
    @SerializedName("image_id")
    private int imageId;
    @Column
    @SerializedName("imageGuid")
    private String imageGuid = "";
    @Column
    @SerializedName("name")
    private String name;
    @Column
    @SerializedName("title")
    private String title;
    @Column
    @SerializedName("shortDescription")
    private String shortDescription;
    @Column
    @SerializedName("longDescription")
    private String longDescription;
    @Column
    @SerializedName("free")
    private boolean free;
    @Column
    @SerializedName("price")
    private int price;
    @Column
    private boolean showButton = false;
    @Column
    private String textButton;
    @Column
    private boolean showPriceDiscountLabel = false;
    @Column
    @SerializedName("discount")
    private int discount;
    /**
     * Read from the JSON key "showCondition". A null value is treated as ALWAYS by getShowService.
     */
    @Column
    @SerializedName("showCondition")
    private ShowService showService;
    @Column
    private boolean show;
    @Column
    private boolean isSeen = false;
    @Column
    private String discount2;
    @Column
    private String price2;
    @Column
    private String currency;
    @Column
    private int parent;
    /**
     * Foreign key to the owning ServiceType row, and ServiceType.getListServices matches on this
     * column. With CASCADE, deleting that type row deletes its services too.
     */
    @Column(onDelete = Column.ForeignKeyAction.CASCADE)
    private ServiceType serviceType;

    private boolean deleted = false;

    public static List<Service> getAll() {
        return new Select().from(Service.class).execute();
    }

    public static List<Service> getAllByParent(int parent) {
        // Filters only on the raw show flag. The showService condition is not applied here, so
        // callers that need it must also call isShow.
        return new Select().from(Service.class).where("parent = ? AND show = ?", parent, true ).execute();
    }

    public static Service getByIdservice(int idService) {
        // executeSingle gives null when no row has this idService.
        return new Select().from(Service.class).where("idService = ?", idService).executeSingle();
    }

    public static List<Service> getAllByServiceType(es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType serviceType) {
        // The subquery matches the serviceType column against ServiceType row ids whose type
        // column equals the enum's toString text. This is the same text getAllByType in
        // ServiceType compares against.
        return new Select().from(Service.class).where("serviceType in (select id from serviceType where type = '" + serviceType.toString() + "')").execute();
    }

    public static List<Service> getAllByServiceTypeAndBuliding(Building building, es.dorbelor.app.BaseDatos.TiposObjetos.ServiceType serviceType) {
        // The building filter compares against building.getId(), the Model row id. isShow looks up
        // permissions by getIdBuilding instead.
        return new Select().from(Service.class).where("serviceType in (select id from serviceType where building ='" + building.getId() + "')")
                .where("serviceType in (select id from serviceType where type = '" + serviceType.toString() + "') ")
                .where("show = ?", true).execute();
    }

    public static Service getByIdImage(int imageid) {
        // imageId carries no unique constraint. If several services share an image, executeSingle
        // returns just one of them, or null if none match.
        return new Select().from(Service.class).where("imageId = ?", imageid).executeSingle();
    }

    /**
     * Copies the raw show flag through getShow, not the computed isShow, so the stored value
     * survives unchanged. idService, imageGuid, price, discount, serviceType and deleted are left
     * as they were, which keeps this row's identity and its type link.
     */
    public void update(Service service)
    {
        setImageId(service.getImageId());
        setName(service.getName());
        setTitle(service.getTitle());
        setShortDescription(service.getShortDescription());
        setLongDescription(service.getLongDescription());
        setFree(service.isFree());
        setShowButton(service.isShowButton());
        setTextButton(service.getTextButton());
        setShowPriceDiscountLabel(service.isShowPriceDiscountLabel());
        setShowService(service.getShowService());
        setShow(service.getShow());
        setIsSeen(service.isSeen());
        setDiscount2(service.getDiscount2());
        setPrice2(service.getPrice2());
        setCurrency(service.getCurrency());
        setParent(service.getParent());
    }

    public String getCurrency() {

        return currency;

    }

    public void setCurrency(String currency) {

        this.currency = currency;

    }

    public String getDiscount2() {

        return discount2;

    }

    public void setDiscount2(String discount2) {

        this.discount2 = discount2;

    }

    public String getPrice2() {

        return price2;

    }

    public void setPrice2(String price2) {

        this.price2 = price2;

    }

    public boolean isSeen() {

        return isSeen;

    }

    public void setIsSeen(boolean isSeen) {

        this.isSeen = isSeen;

    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }


    public ServiceType getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int idImagen) {
        this.imageId = idImagen;
    }

    /**
     * True only when show is set and one of these holds: the condition is ALWAYS, or it is
     * WITHOUT_PERMISSION and the building has no permissions, or it is WITH_PERMISSION and the
     * building has at least one. For example, WITH_PERMISSION with two permissions and show true
     * gives true, but show false gives false. Any condition other than ALWAYS needs serviceType
     * and its building to be non-null.
     */
    public boolean isShow() {

        return (getShowService() == ShowService.ALWAYS || (getShowService() == ShowService.WITHOUT_PERMISSION && Permission.getAllByBuilding(getServiceType().getBuilding().getIdBuilding()).isEmpty()) || (getShowService() == ShowService.WITH_PERMISSION && !Permission.getAllByBuilding(getServiceType().getBuilding().getIdBuilding()).isEmpty())) && show;

    }

    public boolean getShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * A null condition falls back to ALWAYS. As a result, services saved without a condition are
     * hidden only by the show flag.
     */
    public ShowService getShowService() {

        if (showService == null) {

            return ShowService.ALWAYS;

        } else {

            return showService;

        }

    }

    public void setShowService(ShowService mostrarPoliticaPrivacidad) {
        this.showService = mostrarPoliticaPrivacidad;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public String getTextButton() {
        return textButton;
    }

    public void setTextButton(String textButton) {
        this.textButton = textButton;
    }

    public int getIdService() {
        return idService;
    }

    public void setIdService(int id) {
        this.idService = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isShowPriceDiscountLabel() {
        return showPriceDiscountLabel;
    }

    public void setShowPriceDiscountLabel(boolean showPriceDiscountLabel) {
        this.showPriceDiscountLabel = showPriceDiscountLabel;
    }

    public String getImageGuid() {
        return imageGuid;
    }

    public void setImageGuid(String guidImage) {
        this.imageGuid = guidImage;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

}
