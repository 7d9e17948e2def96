/*
 * Carries the body of the server's download response as Gson maps it from JSON. Devices,
 * notification devices and permissions arrive as arrays; time periods, actions, other guests,
 * buildings and facilities arrive as lists; there are single app, main check-in and manufacturer
 * objects, plus a version string and a success flag. There is no logic: each getter hands back the
 * stored reference and each setter replaces it, so callers share the same arrays and lists. Only
 * five fields carry @Expose, which changes what is read only when the Gson instance is built to
 * exclude fields without it.
 */
package es.dorbelor.app.BaseDatos.ServerObjects;

import com.google.gson.annotations.Expose;

import app.facility.Facility;

import es.dorbelor.app.BaseDatos.Models.Action;
import es.dorbelor.app.BaseDatos.Models.Building;
import es.dorbelor.app.BaseDatos.Models.CheckIn;
import es.dorbelor.app.BaseDatos.Models.Device;
import es.dorbelor.app.BaseDatos.Models.ManufacturerAssaAbloy;
import es.dorbelor.app.BaseDatos.Models.NotificationDevice;
import es.dorbelor.app.BaseDatos.Models.Permission;
import es.dorbelor.app.BaseDatos.Models.TimePeriods;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.App;
import es.dorbelor.app.data.tracker.rest.model.gettracker.response.OtherCheckIn;

import java.util.List;

public class ObjetoDescargaServidor {

    @Expose
    private Device[] devices;

    /**
     * Gson matches this field by its own name, so the JSON key is notifications even though its
     * accessors are named for notification devices.
     */
    @Expose
    private NotificationDevice[] notifications;

    @Expose
    private Permission[] permissions;

    private ManufacturerAssaAbloy manufacturer;

    private List<TimePeriods> timePeriods;
    private List<Action> actions;

    private App app;

    private List<OtherCheckIn> otherGuest;

    private CheckIn checkInPrincipal;

    private List<Building> buildings;

    private List<Facility> facilities;

    @Expose
    private String version;

    /**
     * Boxed, so it is null when the key is missing, and unboxing getSuccess into a boolean then
     * throws NullPointerException.
     */
    @Expose
    private Boolean success;

    public List<Action> getActions() {
        return actions;
    }

    public App getApp() {
        return app;
    }


    public List<Building> getBuildings() {
        return buildings;
    }

    public CheckIn getCheckInPrincipal() {
        return checkInPrincipal;
    }

    public Device[] getDevices() {
        return devices;
    }

    public List<Facility> getFacilities() {
        return facilities;
    }

    public ManufacturerAssaAbloy getManufacturer() {
        return manufacturer;
    }

    public NotificationDevice[] getNotificationDevices() {
        return notifications;
    }

    public List<OtherCheckIn> getOtherGuest() {
        return otherGuest;
    }

    public Permission[] getPermissions() {
        return permissions;
    }

    public Boolean getSuccess() {
        return success;
    }

    public List<TimePeriods> getTimePeriods() {
        return timePeriods;
    }

    public String getVersion() {
        return version;
    }

    public void setActions(List<Action> actions) {
        this.actions = actions;
    }

    public void setApp(App app) {
        this.app = app;
    }

    public void setBuildings(List<Building> buildings) {
        this.buildings = buildings;
    }

    public void setCheckInPrincipal(CheckIn checkInPrincipal) {
        this.checkInPrincipal = checkInPrincipal;
    }

    public void setDevices(Device[] devices) {
        this.devices = devices;
    }

    public void setFacilities(List<Facility> facilities) {
        this.facilities = facilities;
    }

    public void setManufacturer(ManufacturerAssaAbloy manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setNotificationDevices(NotificationDevice[] notifications) {
        this.notifications = notifications;
    }

    public void setOtherGuest(List<OtherCheckIn> otherGuest) {
        this.otherGuest = otherGuest;
    }

    public void setPermissions(Permission[] permissions) {
        this.permissions = permissions;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public void setTimePeriods(List<TimePeriods> timePeriods) {
        this.timePeriods = timePeriods;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
