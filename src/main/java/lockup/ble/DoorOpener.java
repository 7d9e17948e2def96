/*
 * Operations the app uses to drive Bluetooth door opening: starting scans, switching between
 * foreground and background, asking which devices are nearby, and requesting an open with a
 * permission's key data.
 */
package lockup.ble;

import java.util.Date;

/**
 * Contrato público del servicio de apertura vía Bluetooth.
 */
public interface DoorOpener {

    boolean isDeviceNear(String serialNumber);

    void setForeground(boolean isForeground);

    NearbyDevices getDevices();

    boolean openWithPermission(int permissionType, Date validFrom, Date validTo,
                               String lockId, int salto, String kb, String token,
                               String serialNumber, boolean isSticky, boolean autoConnect,
                               boolean manual, int neighborCount, String bleToken,
                               boolean planB, String deviceName);

    boolean isScanStopped();

    void startScan();
}
