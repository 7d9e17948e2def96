/*
 * Extends ScannedDevice with scan and device details: signal, first and last seen times, firmware,
 * hardware and lock identifiers, pairing, lock and enabled flags, and a pin. The full constructor
 * fills every field, while the second keeps only device, label and secret from a ScannedDevice
 * plus the serial.
 */
package lockup.ble2;

import android.bluetooth.BluetoothDevice;

import java.util.Date;

public final class BluetoothDeviceInfo extends ScannedDevice {

    public boolean locked;
    public boolean enabled;
    public boolean paired;
    public String hardwareId;
    public String pin;
    public int signal;
    public Date firstSeen;
    public Date lastSeen;
    public String firmware;
    public String lockId;
    public int version;
    public final String serial;

    /**
     * firmwareId is stored in firmware, and label and secret go to the superclass; the Date
     * objects are kept as passed.
     */
    public BluetoothDeviceInfo(int signal, Date first, Date last, BluetoothDevice device, String serial, int version, String hardwareId, String firmwareId, String lockId, String label, String secret, boolean paired, boolean locked, String pin, boolean enabled) {
        super(device, label, secret);
        this.signal = signal;
        this.firstSeen = first;
        this.lastSeen = last;
        this.serial = serial;
        this.version = version;
        this.hardwareId = hardwareId;
        this.firmware = firmwareId;
        this.lockId = lockId;
        this.paired = paired;
        this.locked = locked;
        this.pin = pin;
        this.enabled = enabled;
    }

    public int getSignal() {
        return signal;
    }

    public Date getFirstSeen() {
        return firstSeen;
    }

    public Date getLastSeen() {
        return lastSeen;
    }

    public String getFirmware() {
        return firmware;
    }

    /**
     * Returns the version value given at construction.
     */
    public int getBatteryLevel() {
        return version;
    }

    public String getHardwareId() {
        return hardwareId;
    }

    public String getSerial() {
        return serial;
    }

    public String getLockId() {
        return lockId;
    }

    public boolean isPaired() {
        return paired;
    }

    public String getPin() {
        return pin;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Remaining fields keep Java defaults: false, 0 and null.
     */
    public BluetoothDeviceInfo(ScannedDevice scannedDevice, String serial) {
        super(scannedDevice.getDevice(), scannedDevice.getLabel(), scannedDevice.getSecret());
        this.serial = serial;
    }
}
