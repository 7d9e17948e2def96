/*
 * Persists one building's settings as an ActiveAndroid row in the Building table and maps them
 * from server JSON, using SerializedName where the JSON key differs from the field. Rows are
 * unique by idBuilding, and lookups find a building by that id or by a tracker through its
 * Permission and device. The fields hold display text, feature flags, int ids, contact, location
 * and wifi data. update copies them from a freshly parsed Building into a stored one so that
 * save() can write them back. Because Gson builds through the no-argument constructor, values
 * absent from a response read as the field defaults.
 */
package es.dorbelor.app.BaseDatos.Models;

import com.google.gson.annotations.SerializedName;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import es.dorbelor.app.BaseDatos.TiposObjetos.Categoria;

import java.util.List;

@Table(name = "Building")
public class Building extends Model {

    /**
     * Default for timezone, so a building that never received one reports "NONE" instead of null.
     */
    public final static String TIME_ZONE_UNKNOWN = "NONE";

    /**
     * Unique index with REPLACE on conflict: saving a second row whose idBuilding is already
     * stored replaces that row instead of raising a constraint error.
     */
    @Column(name = "idBuilding", index = true, unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("id_building")
    private int idBuilding;

    /**
     * No default, so this is null until the two-argument constructor, JSON or update sets it.
     */
    @Column
    @SerializedName("building_name")
    private String buildingName;

    /**
     * Field, column and JSON key differ here: the JSON key doNotDisturbEnabled is stored in column
     * doNotDisturbEnabled2.
     */
    @Column(name = "doNotDisturbEnabled2")
    @SerializedName("doNotDisturbEnabled")
    private boolean doNotDisturbEnabled = false;

    /**
     * Same pattern as above: the JSON key cleanTheRoomEnabled is stored in column
     * cleanTheRoomEnabled2.
     */
    @Column(name = "cleanTheRoomEnabled2")
    @SerializedName("cleanTheRoomEnabled")
    private boolean cleanTheRoomEnabled = false;

    /**
     * With no column name or SerializedName, the field name serves as both the column name and the
     * JSON key.
     */
    @Column
    private boolean callReceptionEnabled = false;

    @Column
    private boolean roomServicesEnabled = false;

    @Column
    private boolean categorizedServices = false;

    /**
     * Stored in column version2; a row keeps this default string until update copies another value
     * in.
     */
    @Column(name = "version2")
    private String version = "2010-01-01 01:01:01";

    /**
     * The flags from eventsHidden through webViewServicesHidden start true, except homeHidden, so
     * those sections stay hidden until data sets them false.
     */
    @Column
    private boolean eventsHidden = true;

    @Column
    private boolean servicesHidden = true;

    @Column
    private boolean checkinHidden = true;

    /**
     * The only hidden flag in this class that starts false.
     */
    @Column
    private boolean homeHidden = false;

    @Column
    private boolean permissionsHidden = true;

    @Column
    private boolean notificationsHidden = true;

    @Column
    private boolean webViewServicesHidden = true;

    /**
     * Text fields such as this one default to "" rather than null, so their getters return an
     * empty string before any data arrives.
     */
    @Column
    private String conditions = "";

    @Column
    private String address = "";

    @Column
    private String location = "";

    @Column
    private String phone = "";

    @Column
    private boolean mandatoryCheckIn = false;

    /**
     * A free-form string defaulting to ""; nothing here restricts its values.
     */
    @Column
    private String checkInType = "";

    /**
     * Two numbered title and description pairs follow, all defaulting to "".
     */
    @Column
    private String infoTitle1 = "";

    @Column
    private String infoDescription1 = "";

    @Column
    private String infoTitle2 = "";

    @Column
    private String infoDescription2 = "";

    /**
     * These int ids default to 0 when neither JSON nor update provides one.
     */
    @Column
    private int idIcon;

    @Column
    private int idButton;

    @Column
    private int idNavigationBar;

    @Column
    private int idBuildingImage;

    /**
     * Unlike most text fields, this one has no default and stays null until set.
     */
    @Column
    private String buildingImageGuid;

    /**
     * Messenger is off and facebookId is empty by default.
     */
    @Column
    private boolean facebookMessengerEnabled = false;

    @Column
    private String facebookId = "";

    @Column
    private String timezone = TIME_ZONE_UNKNOWN;

    @Column
    private String wifiSSID = "";

    @Column
    private String wifiPassword = "";

    /**
     * The three Braririo ids and customerId default to 0.
     */
    @Column
    private int idDestinationBraririo = 0;

    @Column
    private int idCountryBraririo = 0;

    @Column
    private int idZoneBraririo = 0;

    @Column
    private int customerId = 0;

    @Column
    private  String country = "";

    /**
     * Coordinates are kept as strings, so no number parsing or range check happens here.
     */
    @Column
    private  String latitude = "";

    @Column
    private  String longitude = "";

    @Column
    private String countryCode = "";

    /**
     * whatsappId defaults to "" and whatsappEnabled defaults to false.
     */
    @Column
    private String whatsappId = "";

    @Column
    private boolean whatsappEnabled = false;

    /**
     * braririoHidden and yelpHidden start true, and areAllTutorialFeaturesHidden reads both.
     */
    @Column
    private boolean braririoHidden = true;

    @Column
    private boolean yelpHidden = true;

    @Column
    private String region = "";

    @Column
    private boolean showOnlyDetectedDevices = false;

    /**
     * Categoria column; update does not copy it, so refreshing a row keeps its current category.
     */
    @Column
    private Categoria category;

    /**
     * ActiveAndroid uses this no-argument constructor when loading rows; Gson also builds through
     * it, which is why the field initializers apply to parsed objects.
     */
    public Building() {
        super();
    }

    /**
     * Only the id and name are set; every other field keeps its initializer.
     */
    public Building(int idBuilding, String buildingName) {
        this.idBuilding = idBuilding;
        this.buildingName = buildingName;
    }

    public static List<Building> getAll() {
        // No ordering is requested, so row order is whatever SQLite returns.
        return new Select().from(Building.class).execute();
    }

    public static Building getByIdBuilding(int id){
        // idBuilding is unique, so at most one row matches; executeSingle gives null when none
        // does.
        return new Select().from(Building.class).where("idBuilding = ?", id).executeSingle();
    }

    /**
     * Resolves the tracker to a Permission, then to that permission's device building id, then to
     * the stored Building; an unknown tracker gives null.
     */
    public static Building getByTracker(String tracker){

        Permission permission = Permission.getPermissionByTracker(tracker);
        if(permission != null){
            // getDevice() is dereferenced directly, so the permission must have a device.
            return getByIdBuilding(permission.getDevice().getIdBuilding());
        }else{
            return null;
        }
    }

    /**
     * True only when check-in, Yelp, Braririo and services are all hidden; a fresh Building, where
     * all four default to true, returns true, and clearing any one of them makes it false.
     */
    public boolean areAllTutorialFeaturesHidden(){
        return isCheckinHidden() && isYelpHidden() && isBraririoHidden() && isServicesHidden();
    }

    public String getAddress() {
        return address;
    }

    public String getBuildingImageGuid() {
        return buildingImageGuid;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public String getConditions() {
        return conditions;
    }

    public String getCountry(){
        return country;
    }

    public String getCountryCode(){
        return countryCode;
    }

    public int getCustomerId(){
        return customerId;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public int getIdBuilding() {
        return idBuilding;
    }

    public int getIdBuildingImage() {
        return idBuildingImage;
    }

    public int getIdButton() {
        return idButton;
    }

    public int getIdCountryBraririo(){
        return idCountryBraririo;
    }

    public int getIdDestinationBraririo(){
        return idDestinationBraririo;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public int getIdNavigationBar() {
        return idNavigationBar;
    }

    public int getIdZoneBraririo(){
        return idZoneBraririo;
    }

    public String getInfoDescription1() {
        return infoDescription1;
    }

    public String getInfoDescription2() {
        return infoDescription2;
    }

    public String getInfoTitle1() {
        return infoTitle1;
    }

    public String getInfoTitle2() {
        return infoTitle2;
    }

    public String getLatitude(){
        return latitude;
    }

    /**
     * getMany selects ServiceType rows whose building column holds this model's database Id, not
     * its idBuilding.
     */
    public List<ServiceType> getListServiceTypes() {
        return getMany(ServiceType.class, "building");
    }

    public String getLocation() {
        return location;
    }

    public String getLongitude(){
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    public String getRegion(){
        return region;
    }

    /**
     * Returns TIME_ZONE_UNKNOWN for a building whose zone was never set.
     */
    public String getTimezone() {
        return timezone;
    }

    public String getVersion() {
        return version;
    }

    public String getWhatsappId() {
        return whatsappId;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public boolean isCallReceptionEnabled() {
        return callReceptionEnabled;
    }

    public boolean isCategorizedServices() {
        return categorizedServices;
    }

    public boolean isCheckinHidden() {
        return checkinHidden;
    }

    public boolean isBraririoHidden(){
        return braririoHidden;
    }

    public boolean isCleanTheRoomEnabled() {
        return cleanTheRoomEnabled;
    }

    public boolean isDoNotDisturbEnabled() {
        return doNotDisturbEnabled;
    }

    public boolean isEventsHidden() {
        return eventsHidden;
    }

    /**
     * The getter is named isFacebookMessengerEnable while the setter is
     * setFacebookMessengerEnabled; both use facebookMessengerEnabled.
     */
    public boolean isFacebookMessengerEnable() {
        return facebookMessengerEnabled;
    }

    public boolean isHomeHidden() {
        return homeHidden;
    }

    public boolean isMandatoryCheckIn() {
        return mandatoryCheckIn;
    }

    public boolean isNotificationsHidden() {
        return notificationsHidden;
    }

    public boolean isPermissionsHidden() {
        return permissionsHidden;
    }

    public boolean isRoomServicesEnabled() {
        return roomServicesEnabled;
    }

    public boolean isServicesHidden() {
        return servicesHidden;
    }

    public boolean isShowOnlyDetectedDevices() {
        return showOnlyDetectedDevices;
    }

    public boolean isWebViewServicesHidden() {
        return webViewServicesHidden;
    }

    public boolean isWhatsappEnabled(){
        return whatsappEnabled;
    }

    public boolean isYelpHidden(){
        return yelpHidden;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBuildingImageGuid(String buildingImageGuid) {
        this.buildingImageGuid = buildingImageGuid;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCallReceptionEnabled(boolean callReceptionEnabled) {
        this.callReceptionEnabled = callReceptionEnabled;
    }

    public void setCategorizedServices(boolean categorizedServices) {
        this.categorizedServices = categorizedServices;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public void setCheckinHidden(boolean checkinHidden) {
        this.checkinHidden = checkinHidden;
    }

    public void setBraririoHidden(boolean braririoHidden){
        this.braririoHidden = braririoHidden;
    }

    public void setCleanTheRoomEnabled(boolean cleanTheRoomEnabled) {
        this.cleanTheRoomEnabled = cleanTheRoomEnabled;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setCountry(String country){
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDoNotDisturbEnabled(boolean doNotDisturbEnabled) {
        this.doNotDisturbEnabled = doNotDisturbEnabled;
    }

    public void setEventsHidden(boolean eventsHidden) {
        this.eventsHidden = eventsHidden;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public void setFacebookMessengerEnabled(boolean facebookMessengerEnable) {
        this.facebookMessengerEnabled = facebookMessengerEnable;
    }

    public void setHomeHidden(boolean homeHidden) {
        this.homeHidden = homeHidden;
    }

    /**
     * Changing idBuilding on a stored row and saving it can replace another row that already has
     * that id, because the column is unique with REPLACE.
     */
    public void setIdBuilding(int idBuilding) {
        this.idBuilding = idBuilding;
    }

    public void setIdBuildingImage(int idBuildingImage) {
        this.idBuildingImage = idBuildingImage;
    }

    public void setIdButton(int idButton) {
        this.idButton = idButton;
    }

    public void setIdCountryBraririo(int idCountryBraririo){
        this.idCountryBraririo = idCountryBraririo;
    }

    public void setIdDestinationBraririo(int idDestinationBraririo){
        this.idDestinationBraririo = idDestinationBraririo;
    }

    public void setIdIcon(int idIcon) {
        this.idIcon = idIcon;
    }

    public void setIdNavigationBar(int idNavigationBar) {
        this.idNavigationBar = idNavigationBar;
    }

    public void setIdZoneBraririo(int idZoneBraririo){
        this.idZoneBraririo = idZoneBraririo;
    }

    public void setInfoDescription1(String infoDescription1) {
        this.infoDescription1 = infoDescription1;
    }

    public void setInfoDescription2(String infoDescription2) {
        this.infoDescription2 = infoDescription2;
    }

    public void setInfoTitle1(String infoTitle1) {
        this.infoTitle1 = infoTitle1;
    }

    public void setInfoTitle2(String infoTitle2) {
        this.infoTitle2 = infoTitle2;
    }

    public void setLatitude(String latitude){
        this.latitude = latitude;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setLongitude(String longitude){
        this.longitude = longitude;
    }

    public void setMandatoryCheckIn(boolean mandatoryCheckIn) {
        this.mandatoryCheckIn = mandatoryCheckIn;
    }

    public void setNotificationsHidden(boolean notificationsHidden) {
        this.notificationsHidden = notificationsHidden;
    }

    public void setPermissionsHidden(boolean permissionsHidden) {
        this.permissionsHidden = permissionsHidden;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegion(String region){
        this.region = region;
    }

    public void setRoomServicesEnabled(boolean roomServicesEnabled) {
        this.roomServicesEnabled = roomServicesEnabled;
    }

    public void setServicesHidden(boolean servicesHidden) {
        this.servicesHidden = servicesHidden;
    }

    public void setShowOnlyDetectedDevices(boolean showOnlyDetectedDevices) {
        this.showOnlyDetectedDevices = showOnlyDetectedDevices;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebViewServicesHidden(boolean webViewServicesHidden) {
        this.webViewServicesHidden = webViewServicesHidden;
    }

    public void setWhatsappEnabled(boolean whatsappEnabled){
        this.whatsappEnabled = whatsappEnabled;
    }

    public void setWhatsappId(String whatsappId) {
        this.whatsappId = whatsappId;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public void setYelpHidden(boolean yelpHidden){
        this.yelpHidden = yelpHidden;
    }

    /**
     * Copies every field except category from the given Building, idBuilding and version included.
     * It leaves this object's database Id alone, so a later save() writes over the same row, and
     * nothing is saved here.
     */
    public void update(Building building) {
        // A source with a different idBuilding re-keys this row; see setIdBuilding for what saving
        // it can then replace.
        this.setIdBuilding(building.getIdBuilding());
        this.setBuildingName(building.getBuildingName());
        this.setInfoTitle1(building.getInfoTitle1());
        this.setInfoDescription1(building.getInfoDescription1());
        this.setInfoTitle2(building.getInfoTitle2());
        this.setInfoDescription2(building.getInfoDescription2());
        this.setLocation(building.getLocation());
        this.setPhone(building.getPhone());
        this.setAddress(building.getAddress());
        this.setMandatoryCheckIn(building.isMandatoryCheckIn());
        this.setCheckInType(building.getCheckInType());
        this.setConditions(building.getConditions());
        // Flags are copied as given, so a source parsed from JSON that lacks these keys resets
        // them to their defaults.
        this.setEventsHidden(building.isEventsHidden());
        this.setServicesHidden(building.isServicesHidden());
        this.setCheckinHidden(building.isCheckinHidden());
        this.setHomeHidden(building.isHomeHidden());
        this.setPermissionsHidden(building.isPermissionsHidden());
        this.setNotificationsHidden(building.isNotificationsHidden());
        this.setWebViewServicesHidden(building.isWebViewServicesHidden());
        this.setDoNotDisturbEnabled(building.isDoNotDisturbEnabled());
        this.setCleanTheRoomEnabled(building.isCleanTheRoomEnabled());
        this.setCallReceptionEnabled(building.isCallReceptionEnabled());
        this.setRoomServicesEnabled(building.isRoomServicesEnabled());
        this.setCategorizedServices(building.isCategorizedServices());
        // The int ids follow; a 0 in the source replaces any stored id.
        this.setIdIcon(building.getIdIcon());
        this.setIdButton(building.getIdButton());
        this.setIdNavigationBar(building.getIdNavigationBar());
        this.setIdBuildingImage(building.getIdBuildingImage());
        // A source without an image guid copies null here.
        this.setBuildingImageGuid(building.getBuildingImageGuid());
        this.setFacebookMessengerEnabled(building.isFacebookMessengerEnable());
        this.setFacebookId(building.getFacebookId());
        // A source that never received a timezone passes "NONE" on, not null.
        this.setTimezone(building.getTimezone());
        this.setWifiSSID(building.getWifiSSID());
        this.setWifiPassword(building.getWifiPassword());
        // The three Braririo ids, customerId and the location fields are copied as plain values.
        this.setIdDestinationBraririo(building.getIdDestinationBraririo());
        this.setIdCountryBraririo(building.getIdCountryBraririo());
        this.setIdZoneBraririo(building.getIdZoneBraririo());
        this.setCountry(building.getCountry());
        this.setCustomerId(building.getCustomerId());
        this.setLatitude(building.getLatitude());
        this.setLongitude(building.getLongitude());
        this.setWhatsappEnabled(building.isWhatsappEnabled());
        this.setWhatsappId(building.getWhatsappId());
        // The braririoHidden and yelpHidden values copied here feed areAllTutorialFeaturesHidden
        // on this object.
        this.setBraririoHidden(building.isBraririoHidden());
        this.setYelpHidden(building.isYelpHidden());
        this.setRegion(building.getRegion());
        this.setCountryCode(building.getCountryCode());
        this.setShowOnlyDetectedDevices(building.isShowOnlyDetectedDevices());
        // Overwrites the local version with the source's, even when the source holds only the
        // default string.
        this.setVersion(building.getVersion());
    }
}
