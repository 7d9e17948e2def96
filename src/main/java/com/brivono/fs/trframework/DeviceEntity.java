/*
 * Maps one device configuration record between a SQLite row, JSON and a Parcel. The column-name
 * constants drive the storage side: getColumnNames and getColumnTypes list the columns in one
 * shared order, toContentValues writes each field under its constant, and readFromCursor reads
 * each field back by the same name. Rows are addressed by the id primary key through
 * getWhereClause and getWhereArgs. toJson writes its own server-style key names and hex-encodes
 * some values, while JSON input and Parcel transfer are left to ParcelJsonHelper.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Stores device configuration records.
 *
 */
public class DeviceEntity implements DbRecord, JsonParcelable {
    /**
     * These column names are shared by the schema, toContentValues and readFromCursor, and they
     * are separate from the JSON keys in toJson, so renaming one does not rename the other; the
     * firmware column is stored as firmware_set_version.
     */
    public static final String ID = "id";
    public static final String OWNER_ID = "owner_id";
    public static final String SERIAL_NUMBER = "serial_number";
    public static final String SYSTEM_CODE = "system_code";
    public static final String DEVICE_NAME_ID = "device_name_id";
    public static final String BEACON_PERIOD_MS = "beacon_period_ms";
    public static final String BEACON_TX_POWER = "beacon_tx_power";
    public static final String REPLACEMENT_REASON = "replacement_reason";
    public static final String FIRMWARE_VERSION = "firmware_set_version";
    public static final String FIELD_LIST = "field_list";
    public static final String EVENT_DATA_ENABLED = "event_data_enabled";
    public static final String IBEACON_ENABLED = "ibeacon_enabled";
    public static final String IBEACON_UUID = "ibeacon_uuid";
    public static final String IBEACON_MAJOR = "ibeacon_major";
    public static final String IBEACON_MINOR = "ibeacon_minor";
    public static final String IBEACON_POWER = "ibeacon_power";
    public static final String IBEACON_MAC = "ibeacon_mac";
    public static final String MAC_ADDRESS = "mac_address";
    public static final String UPI = "upi";
    public static final String TABLE = "tr_device_entity";
    
    /**
     * Boxed types let each field hold null as well as a value.
     */
    public Integer beaconPeriodMs;
    public Integer beaconTxPower;
    public Long deviceNameId;
    public String eventDataEnabled;
    public String fieldList;
    public String firmwareVersion;
    public Long id;
    public Boolean ibeaconEnabled;
    public String ibeaconMac;
    public Integer ibeaconMajor;
    public Integer ibeaconMinor;
    public Byte ibeaconPower;
    public String ibeaconUuid;
    public String macAddress;
    public Long ownerId;
    public String replacementReason;
    public Long serialNumber;
    public Long systemCode;
    public Long upi;

    public Long getSerialNumber() {
        return serialNumber;
    }

    public Long getSystemCode() {
        return systemCode;
    }

    public Long getUpi() {
        return upi;
    }

    /**
     * No sort order is supplied for queries of this table.
     */
    @Override
    public final String getOrderBy() {
        return null;
    }

    @Override
	public String[] getColumnTypes() {
        // There is one SQL type per column, in the same order as getColumnNames; the id is an
        // auto-increment primary key.
        return new String[] {
                "INTEGER PRIMARY KEY AUTOINCREMENT", // ID
                "INTEGER(8)", // OWNER_ID
                "INTEGER(8)", // SERIAL_NUMBER
                "INTEGER(8)", // SYSTEM_CODE
                "INTEGER(8)", // DEVICE_NAME_ID
                "INTEGER(4)", // BEACON_PERIOD_MS
                "INTEGER(4)", // BEACON_TX_POWER
                "TEXT", // REPLACEMENT_REASON
                "TEXT", // FIRMWARE_VERSION
                "TEXT", // FIELD_LIST
                "TEXT", // EVENT_DATA_ENABLED
                "INTEGER(1)", // IBEACON_ENABLED
                "TEXT", // IBEACON_UUID
                "INTEGER(4)", // IBEACON_MAJOR
                "INTEGER(4)", // IBEACON_MINOR
                "INTEGER(4)", // IBEACON_POWER
                "TEXT", // IBEACON_MAC
                "TEXT", // MAC_ADDRESS
                "INTEGER(8)", // UPI
        };
	}

    @Override
    public ContentValues toContentValues() {
        // Every column from getColumnNames gets an entry, keyed by the same constants and in the
        // same order.
        ContentValues out = new ContentValues();
        // The id is written too, so an entity that has an id carries it into the row values.
        ContentValuesUtils.put(out, ID, getId());
        ContentValuesUtils.put(out, OWNER_ID, getOwnerId());
        ContentValuesUtils.put(out, SERIAL_NUMBER, getSerialNumber());
        ContentValuesUtils.put(out, SYSTEM_CODE, getSystemCode());
        ContentValuesUtils.put(out, DEVICE_NAME_ID, getDeviceNameId());
        ContentValuesUtils.put(out, BEACON_PERIOD_MS, getBeaconPeriodMs());
        ContentValuesUtils.put(out, BEACON_TX_POWER, getBeaconTxPower());
        ContentValuesUtils.put(out, REPLACEMENT_REASON, getReplacementReason());
        ContentValuesUtils.put(out, FIRMWARE_VERSION, getFirmwareVersion());
        ContentValuesUtils.put(out, FIELD_LIST, getFieldList());
        ContentValuesUtils.put(out, EVENT_DATA_ENABLED, getEventDataEnabled());
        ContentValuesUtils.put(out, IBEACON_ENABLED, getIbeaconEnabled());
        ContentValuesUtils.put(out, IBEACON_UUID, getIbeaconUuid());
        ContentValuesUtils.put(out, IBEACON_MAJOR, getIbeaconMajor());
        ContentValuesUtils.put(out, IBEACON_MINOR, getIbeaconMinor());
        ContentValuesUtils.put(out, IBEACON_POWER, getIbeaconPower());
        ContentValuesUtils.put(out, IBEACON_MAC, getIbeaconMac());
        ContentValuesUtils.put(out, MAC_ADDRESS, getMacAddress());
        ContentValuesUtils.put(out, UPI, getUpi());
        return out;
    }

    @Override
	public final String getTableName() {
		return TABLE;
	}

    @Override
	public final String getWhereClause() {
		// Rows are matched by the primary key alone, so at most one row matches; the id is bound
		// as the single argument from getWhereArgs.
		return String.format("%s = ?", ID);
	}

    @Override
	public final String[] getWhereArgs() {
		// String.valueOf turns a null id into the text "null".
		return new String[] {String.valueOf(getId())};
	}

    @Override
    public final JSONObject toJson() {
        JSONObject out = new JSONObject();

        // JSON uses server-style key names that differ from the column names, and most values are
        // read through the getters.
        JsonUtils.put(out, "OwnerID", getOwnerId());
        JsonUtils.put(out, "SerialNumber", getSerialNumber());

        // SystemCode is left out entirely when null; otherwise it is sent as hex text of width 8.
        if (systemCode != null)
            JsonUtils.put(out, "SystemCode", HexUtil.longToHex(systemCode, 8));
        JsonUtils.put(out, "DeviceName_ID", getDeviceNameId());
        JsonUtils.put(out, "BeaconPeriodMs", getBeaconPeriodMs());
        JsonUtils.put(out, "BeaconTransmitPowerPercentage", getBeaconTxPower());
        JsonUtils.put(out, "ReplacementReason", getReplacementReason());
        // Version reads firmwareVersion directly rather than through its getter; the value is the
        // same.
        JsonUtils.put(out, "Version", firmwareVersion);
        JsonUtils.put(out, "FieldList", getFieldList());
        JsonUtils.put(out, "EventDataEnabled", getEventDataEnabled());
        JsonUtils.put(out, "iBeaconEnabled", getIbeaconEnabled());
        JsonUtils.put(out, "iBeaconUUID", getIbeaconUuid());

        // Major and minor go through HexUtil.intToHex with width 4 instead of being put as plain
        // values.
        JsonUtils.put(out, "iBeaconMajorVer", HexUtil.intToHex(ibeaconMajor, 4));
        JsonUtils.put(out, "iBeaconMinorVer", HexUtil.intToHex(ibeaconMinor, 4));

        JsonUtils.put(out, "iBeaconPower", getIbeaconPower());
        JsonUtils.put(out, "iBeaconMac", getIbeaconMac());
        JsonUtils.put(out, "MACAddress", getMacAddress());
        JsonUtils.put(out, "UPI", getUpi());
        return out;
    }

    @Override
    public String[] getColumnNames() {
        // Nineteen names, matching the nineteen entries of getColumnTypes position by position.
        List<String> out = new ArrayList<>();

        out.add(ID);
        out.add(OWNER_ID);
        out.add(SERIAL_NUMBER);
        out.add(SYSTEM_CODE);
        out.add(DEVICE_NAME_ID);
        out.add(BEACON_PERIOD_MS);
        out.add(BEACON_TX_POWER);
        out.add(REPLACEMENT_REASON);
        out.add(FIRMWARE_VERSION);
        out.add(FIELD_LIST);
        out.add(EVENT_DATA_ENABLED);
        out.add(IBEACON_ENABLED);
        out.add(IBEACON_UUID);
        out.add(IBEACON_MAJOR);
        out.add(IBEACON_MINOR);
        out.add(IBEACON_POWER);
        out.add(IBEACON_MAC);
        out.add(MAC_ADDRESS);
        out.add(UPI);

        String[] outArray = new String[out.size()];
        out.toArray(outArray);
        return outArray;
    }

    @Override
    public void fillFromJson(JSONObject json) {
        // JSON input and both Parcel directions are handled by ParcelJsonHelper, so this class
        // defines no field order for them.
        ParcelJsonHelper.applyJson(this, json);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    @Override
    public void readFromParcel(final Parcel in) {
        ParcelJsonHelper.readFromParcel(this, in);
    }

    public Integer getBeaconPeriodMs() {
        return beaconPeriodMs;
    }

    public Integer getBeaconTxPower() {
        return beaconTxPower;
    }

    public Long getDeviceNameId() {
        return deviceNameId;
    }

    public String getEventDataEnabled() {
        return eventDataEnabled;
    }

    public String getFieldList() {
        return fieldList;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public Boolean getIbeaconEnabled() {
        return ibeaconEnabled;
    }

    public String getIbeaconMac() {
        return ibeaconMac;
    }

    public Integer getIbeaconMajor() {
        return ibeaconMajor;
    }

    public Integer getIbeaconMinor() {
        return ibeaconMinor;
    }

    @Override
    public String toString() {
        try {
            // systemCode prints in uppercase hex and a null id or serial prints as null; if
            // formatting throws, Object's default text is returned instead.
            return String.format(Locale.US, "id: %d, serialNumber: %d, systemCode: %X", this.id, this.serialNumber, this.systemCode);
        } catch (Exception ex) {
            return super.toString();
        }
    }

    public Byte getIbeaconPower() {
        return ibeaconPower;
    }

    public String getIbeaconUuid() {
        return ibeaconUuid;
    }

    public Long getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getReplacementReason() {
        return replacementReason;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Each column is looked up by name, so the read order need not match getColumnNames.
        id = CursorUtils.getLong(cursor, ID);
        ownerId = CursorUtils.getLong(cursor, OWNER_ID);
        serialNumber = CursorUtils.getLong(cursor, SERIAL_NUMBER);
        systemCode = CursorUtils.getLong(cursor, SYSTEM_CODE);

        deviceNameId = CursorUtils.getLong(cursor, DEVICE_NAME_ID);
        // These reads mirror toContentValues field for field, so a row written by one comes back
        // through the other.
        beaconPeriodMs = CursorUtils.getInt(cursor, BEACON_PERIOD_MS);
        beaconTxPower = CursorUtils.getInt(cursor, BEACON_TX_POWER);
        replacementReason = CursorUtils.getString(cursor, REPLACEMENT_REASON);
        firmwareVersion = CursorUtils.getString(cursor, FIRMWARE_VERSION);
        fieldList = CursorUtils.getString(cursor, FIELD_LIST);
        eventDataEnabled = CursorUtils.getString(cursor, EVENT_DATA_ENABLED);
        // ibeaconEnabled is stored as INTEGER(1) and read back through CursorUtils.getBoolean.
        ibeaconEnabled = CursorUtils.getBoolean(cursor, IBEACON_ENABLED);
        ibeaconUuid = CursorUtils.getString(cursor, IBEACON_UUID);

        ibeaconMajor = CursorUtils.getInt(cursor, IBEACON_MAJOR);
        ibeaconMinor = CursorUtils.getInt(cursor, IBEACON_MINOR);

        // ibeaconPower is the only field read as a Byte; its column is declared INTEGER(4).
        ibeaconPower = CursorUtils.getByte(cursor, IBEACON_POWER);
        ibeaconMac = CursorUtils.getString(cursor, IBEACON_MAC);
        macAddress= CursorUtils.getString(cursor, MAC_ADDRESS);
        upi = CursorUtils.getLong(cursor, UPI);
    }
}
