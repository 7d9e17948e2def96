/*
 * Read-only model of the lock device on a door, holding its identifiers, connection flags and
 * version data exactly as the reply sends them.
 */
package es.dorbelor.app.data.tracker.rest.model.gettracker.response;

/**
 * The lock device on a door.
 */
public class DoorDevice {
    private int id;
    private String serialNumber;
    private String code;
    private String kb;
    private String token;
    private boolean active;
    private boolean wifi;
    /**
     * Security version is an int, 0 when absent, while the bridge version is kept as a string.
     */
    private int securityVersion;
    private boolean bridge;
    private String bridgeVersion;
    /**
     * Device type is free text, not an enum.
     */
    private String deviceType;
    /**
     * Defaults to false when the reply omits it.
     */
    private boolean remoteOpenable;

    public int getId() {
        return id;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getCode() {
        return code;
    }

    public String getKb() {
        return kb;
    }

    public String getToken() {
        return token;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWifi() {
        return wifi;
    }

    public int getSecurityVersion() {
        return securityVersion;
    }

    public boolean isBridge() {
        return bridge;
    }

    public String getBridgeVersion() {
        return bridgeVersion;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isRemoteOpenable() {
        return remoteOpenable;
    }
}
