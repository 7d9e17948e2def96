/*
 * Holds one logged beacon sighting and maps it to and from a row of tr_beacon. The Beacon
 * constructor captures the time, identifier, signal and advertisement, and the setters add the
 * scan and client context. toContentValues then writes the row, and readFromCursor reads it back
 * by column name.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * One sighting of a broker beacon during a discovery, stored as a row of tr_beacon while beacon
 * logging is on.
 */
public class BeaconLogEvent implements DbRecord {
    /**
     * Null until the row is stored or read back; the autoincrement key assigns it.
     */
    private Long id;
    /**
     * Milliseconds since the epoch, taken when the object is built from a beacon.
     */
    private long timestamp;
    private String identifier;
    private int rssi;
    private String advertisement;
    private String scanId;
    private String sdkVersion;
    private String clientId;
    private String clientInfo;

    public BeaconLogEvent() {
    }

    public BeaconLogEvent(Beacon beacon) {
        timestamp = System.currentTimeMillis();
        identifier = beacon.getIdentifier();
        rssi = beacon.getRssi();
        // The raw advertisement bytes are kept as hex text, since the column is TEXT.
        advertisement = HexUtil.bytesToHex(beacon.getAdvertisement());
    }

    public Long getId() {
        return id;
    }

    public void setScanId(String scanId) {
        this.scanId = scanId;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    @Override
    public String getTableName() {
        return "tr_beacon";
    }

    @Override
    public String[] getColumnNames() {
        // Parallel to getColumnTypes: entry i of both arrays describes the same column, so a new
        // column must be added to both at the same position.
        return new String[]{"id", "timestamp", "identifier", "rssi", "advertisement", "scan_id", "sdk_version",
                "client_id", "client_info"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER(8)", "TEXT", "INTEGER(4)", "TEXT", "TEXT",
                "TEXT", "TEXT", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        return String.format(Locale.US, "%s = ?", "id");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{String.valueOf(id)};
    }

    @Override
    public String getOrderBy() {
        return "timestamp";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // Leaving id out of a new record lets the autoincrement primary key choose it; a record
        // read back carries its id and writes it again.
        if (id != null) {
            values.put("id", id);
        }
        values.put("timestamp", timestamp);
        ContentValuesUtils.putString(values, "identifier", identifier);
        values.put("rssi", rssi);
        ContentValuesUtils.putString(values, "advertisement", advertisement);
        ContentValuesUtils.putString(values, "scan_id", scanId);
        ContentValuesUtils.putString(values, "sdk_version", sdkVersion);
        ContentValuesUtils.putString(values, "client_id", clientId);
        ContentValuesUtils.putString(values, "client_info", clientInfo);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Reads each column by name, so the order of getColumnNames does not matter here.
        id = CursorUtils.getLongObject(cursor, "id");
        timestamp = CursorUtils.getLong(cursor, "timestamp");
        identifier = CursorUtils.getString(cursor, "identifier");
        rssi = CursorUtils.getInt(cursor, "rssi");
        advertisement = CursorUtils.getString(cursor, "advertisement");
        scanId = CursorUtils.getString(cursor, "scan_id");
        sdkVersion = CursorUtils.getString(cursor, "sdk_version");
        clientId = CursorUtils.getString(cursor, "client_id");
        clientInfo = CursorUtils.getString(cursor, "client_info");
    }
}
