/*
 * Read-only model of the building behind a tracker, as the reply sends it: contact and location
 * data, section and feature flags, branding image ids, messaging ids, Wi-Fi details and the
 * apartment highlights. Every field has only a getter and no initializer, so anything the reply
 * omits stays null, false or 0. Boolean flags therefore read as false when missing, which matters
 * for the ones ending in Hidden and Enabled.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * Building of a tracker as the backend sends it.
 */
public class BuildingApi {
    /**
     * Numeric building id; 0 when absent, and nothing here tells that apart from a real id of 0.
     */
    private int id;
    private String name;
    private String phone;
    private String address;
    private String city;
    private String region;
    private String country;
    private String countryCode;
    private String categoryName;
    private boolean mandatoryCheckIn;
    /**
     * Check-in type is free text; no enum restricts its values.
     */
    private String checkInType;
    private String conditions;
    /**
     * Each is a plain boolean, so a missing key reads the same as an explicit false.
     */
    private boolean servicesHidden;
    private boolean eventsHidden;
    private boolean checkinHidden;
    private boolean homeHidden;
    private boolean permissionsHidden;
    private boolean notificationsHidden;
    private boolean webViewServicesHidden;
    /**
     * Switches for the three room requests and for categorized and room services; absent keys read
     * as false.
     */
    private boolean doNotDisturbEnabled;
    private boolean cleanTheRoomEnabled;
    private boolean callReceptionEnabled;
    private boolean categorizedServices;
    private boolean roomServicesEnabled;
    /**
     * Numeric ids of branding images, 0 when absent; the building image also has a guid string
     * next to its id.
     */
    private int idIcon;
    private int idButton;
    private int idNavigationBar;
    private int idBuildingImage;
    private String buildingImageGuid;
    /**
     * Each messaging channel has an id string and a separate enabled flag. Nothing here ties the
     * two together, so an id can be set while its flag is false.
     */
    private boolean facebookMessengerEnabled;
    private String facebookMessengerId;
    /**
     * Time zone is kept as the raw string sent; nothing here converts it.
     */
    private String timezone;
    /**
     * Wi-Fi name and password are stored as plain strings and returned as they are.
     */
    private String wifiSSID;
    private String wifiPassword;
    private int customerId;
    /**
     * Coordinates arrive as strings, not doubles; parse them before use and expect null when the
     * reply leaves them out.
     */
    private String latitude;
    private String longitude;
    private String whatsappId;
    private boolean whatsappEnabled;
    private boolean braririoHidden;
    private boolean yelpHidden;
    private boolean showOnlyDetectedDevices;
    /**
     * Nested highlights, null when the reply omits them.
     */
    private ApartmentInfo apartmentInfo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getRegion() {
        return region;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public boolean isMandatoryCheckIn() {
        return mandatoryCheckIn;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public String getConditions() {
        return conditions;
    }

    public boolean isServicesHidden() {
        return servicesHidden;
    }

    public boolean isEventsHidden() {
        return eventsHidden;
    }

    public boolean isCheckinHidden() {
        return checkinHidden;
    }

    public boolean isHomeHidden() {
        return homeHidden;
    }

    public boolean isPermissionsHidden() {
        return permissionsHidden;
    }

    public boolean isNotificationsHidden() {
        return notificationsHidden;
    }

    public boolean isWebViewServicesHidden() {
        return webViewServicesHidden;
    }

    public boolean isDoNotDisturbEnabled() {
        return doNotDisturbEnabled;
    }

    public boolean isCleanTheRoomEnabled() {
        return cleanTheRoomEnabled;
    }

    public boolean isCallReceptionEnabled() {
        return callReceptionEnabled;
    }

    public boolean isCategorizedServices() {
        return categorizedServices;
    }

    public boolean isRoomServicesEnabled() {
        return roomServicesEnabled;
    }

    public int getIdIcon() {
        return idIcon;
    }

    public int getIdButton() {
        return idButton;
    }

    public int getIdNavigationBar() {
        return idNavigationBar;
    }

    public int getIdBuildingImage() {
        return idBuildingImage;
    }

    public String getBuildingImageGuid() {
        return buildingImageGuid;
    }

    public boolean isFacebookMessengerEnabled() {
        return facebookMessengerEnabled;
    }

    public String getFacebookMessengerId() {
        return facebookMessengerId;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getWifiSSID() {
        return wifiSSID;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getWhatsappId() {
        return whatsappId;
    }

    public boolean isWhatsappEnabled() {
        return whatsappEnabled;
    }

    public boolean isBraririoHidden() {
        return braririoHidden;
    }

    public boolean isYelpHidden() {
        return yelpHidden;
    }

    public boolean isShowOnlyDetectedDevices() {
        return showOnlyDetectedDevices;
    }

    public ApartmentInfo getApartmentInfo() {
        return apartmentInfo;
    }
}
