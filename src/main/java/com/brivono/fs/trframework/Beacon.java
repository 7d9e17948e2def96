package com.brivono.fs.trframework;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import org.json.JSONObject;

import java.util.Locale;

/**
 * A broker (lock) advertisement. The broker's service data under UUID 0xFEA7 is read as: one
 * status byte (bit 0 ready, bit 1 paired, bit 2 secure, bit 3 locked), the device id (4 bytes,
 * least significant first) and, in an extended beacon, the system code (4 more bytes). The lock
 * firmware is not part of this program; this is the layout the framework reads here.
 */
public class Beacon extends Peripheral {
    public static final ParcelUuid BROKER_DATA_UUID = ParcelUuid.fromString("0000FEA7-0000-1000-8000-00805F9B34FB");

    public int status;
    public Long deviceId;
    public Long systemCode;
    public String displayName;

    public Beacon() {
    }

    public Beacon(BluetoothDevice device, int rssi, ScanRecord record) {
        super(device, rssi, record != null ? record.getBytes() : null);
        displayName = record != null ? record.getDeviceName() : null;
        byte[] data = record != null ? record.getServiceData(BROKER_DATA_UUID) : null;
        if (data != null && data.length >= 5) {
            status = data[0] & 0xFF;
            deviceId = ByteUtils2.readUInt32(ByteUtils2.LITTLE_ENDIAN, data, 1);
            if (data.length >= 9) {
                systemCode = ByteUtils2.readUInt32(ByteUtils2.LITTLE_ENDIAN, data, 5);
            }
        }
    }

    /** A broker beacon: it carried the broker's service data. */
    public boolean isValidBroker() {
        return deviceId != null;
    }

    public boolean hasExtendedData() {
        return systemCode != null;
    }

    public boolean isReady() {
        return (status & 1) != 0;
    }

    public boolean isPaired() {
        return (status & 2) != 0;
    }

    public boolean isSecure() {
        return (status & 4) != 0;
    }

    public boolean isLocked() {
        return (status & 8) != 0;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public Long getSerialNumber() {
        return deviceId;
    }

    public boolean hasSystemCode() {
        return systemCode != null;
    }

    public Long getSystemCode() {
        return systemCode;
    }

    public void setSystemCode(Long systemCode) {
        this.systemCode = systemCode;
    }

    public String getDisplayName() {
        return displayName != null ? displayName : getName();
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "address", getAddress());
        JsonUtils.put(json, "rssi", rssi);
        JsonUtils.put(json, "status", status);
        JsonUtils.put(json, "deviceId", deviceId);
        JsonUtils.put(json, "systemCode", systemCode);
        JsonUtils.put(json, "displayName", displayName);
        return json;
    }

    /**
     * Restores what toJson wrote; the Bluetooth device itself is not restored.
     */
    public void fillFromJson(JSONObject json) {
        rssi = JsonUtils.getInt(json, "rssi");
        status = JsonUtils.getInt(json, "status");
        deviceId = JsonUtils.getNullableLong(json, "deviceId");
        systemCode = JsonUtils.getNullableLong(json, "systemCode");
        displayName = JsonUtils.getString(json, "displayName");
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "Beacon %s id %s system %s rssi %d", getAddress(), deviceId, systemCode, rssi);
    }
}
