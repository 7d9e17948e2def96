/*
 * Converts one cookie entry between three forms: a row of the tr_cookie SQLite table, JSON read
 * from a JSONObject or a streaming JsonReader, and a Parcel built through ParcelJsonHelper. Both
 * JSON paths hand the raw Data bytes to parseData, which reads number, type, serialNumber and
 * systemCode from fixed header offsets. For header types 1 and 52 it also derives access start and
 * end times. The static helpers build column lists and rename, create, copy and drop statements
 * that rebuild the table at each schema step, and each step's type map extends the one before it.
 * fillFromJsonReader runs clearFields first, so keys missing from the input leave their fields
 * null.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.util.Base64;
import android.util.JsonReader;
import android.util.JsonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cookie record stored in the local database.
 */
public final class CookieRecord implements DbRecord, JsonParcelable {
    /**
     * Field order mirrors getColumnNames() and getColumnTypes(). A new persisted field needs an
     * entry at the same position in both arrays, plus a key in toContentValues().
     */
    public Integer number;
    public Integer type;
    public byte[] data;
    public Long serialNumber;
    public Long systemCode;
    public Long accessStart;
    public Long accessEnd;
    public String deviceName;
    public String deviceDesc;
    public String accessCategory;
    public String accessCategoryDesc;
    public String ownerName;
    public Long permissionId;
    public String permissionName;
    public String permissionDesc;
    public String cardCategoryName;
    public String cardCategoryDesc;
    public String setId;
    public Double latitude;
    public Double longitude;
    public Long ownerId;
    public Boolean systemWide;
    /**
     * Final, so clearFields, readMetaData and setMetaData all empty and refill this same instance,
     * and getMetaData hands out the live map. It appears in neither toContentValues nor the column
     * arrays, so it is never written to the table.
     */
    public final HashMap<String, String> metaData = new HashMap<>();

    public final String getAccessCategory() {
        return accessCategory;
    }

    public final String getAccessCategoryDesc() {
        return accessCategoryDesc;
    }

    public final Long getAccessEnd() {
        return accessEnd;
    }

    public final Long getAccessStart() {
        return accessStart;
    }

    public final String getCardCategoryDesc() {
        return cardCategoryDesc;
    }

    public final String getCardCategoryName() {
        return cardCategoryName;
    }

    /**
     * Returns the stored array itself, so a caller that changes its bytes changes this record's
     * data.
     */
    public final byte[] getData() {
        return data;
    }

    public final String getDeviceDesc() {
        return deviceDesc;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final HashMap<String, String> getMetaData() {
        return metaData;
    }

    public final Integer getNumber() {
        return number;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public final String getOwnerName() {
        return ownerName;
    }

    public final String getPermissionDesc() {
        return permissionDesc;
    }

    public final Long getPermissionId() {
        return permissionId;
    }

    public final String getPermissionName() {
        return permissionName;
    }

    public final Long getSerialNumber() {
        return serialNumber;
    }

    public final String getSetId() {
        return setId;
    }

    public final Long getSystemCode() {
        return systemCode;
    }

    public Boolean getSystemWide() {
        return systemWide;
    }

    public final Integer getType() {
        return type;
    }

    @Override
    public String toString() {
        try {
            // Integer.toHexString and formatSystemCode take primitives, so a null type or
            // systemCode throws while unboxing, and the catch falls back to Object's default
            // string. A null number or serialNumber simply prints as "null" through %d.
            return String.format(Locale.US, "num=%d, type=%s, serial=%d, sys=%s, data=%s",
                    number, Integer.toHexString(type),
                    serialNumber, formatSystemCode(systemCode),
                    HexUtil.bytesToHex(data));
        } catch (Exception ex) {
            return super.toString();
        }
    }

    public final void clearFields() {
        // Resets every persisted field and empties metaData in place. The map is final, so it
        // cannot be replaced.
        number = null;
        type = null;
        data = null;
        serialNumber = null;
        systemCode = null;
        accessStart = null;
        accessEnd = null;
        deviceName = null;
        deviceDesc = null;
        accessCategory = null;
        accessCategoryDesc = null;
        ownerName = null;
        permissionId = null;
        permissionName = null;
        permissionDesc = null;
        cardCategoryName = null;
        cardCategoryDesc = null;
        setId = null;
        latitude = null;
        longitude = null;
        ownerId = null;
        systemWide = null;
        metaData.clear();
    }

    @Override
    public final String[] getWhereArgs() {
        // Pairs with the "number = ?" clause from getWhereClause. A null number becomes the
        // literal text "null" through String.valueOf(Object).
        return new String[]{String.valueOf(getNumber())};
    }

    @Override
    public final String getOrderBy() {
        return "number";
    }

    @Override
    public final String[] getColumnTypes() {
        // Twenty-two entries, where entry i is the type of column i in getColumnNames. For
        // example, entries 18 and 19 are REAL for latitude and longitude, and the last INTEGER(4)
        // is system_wide.
        return new String[]{"INTEGER(4)",
                "INTEGER(4)",
                "BLOB",
                "INTEGER(4)",
                "INTEGER(4)",
                "INTEGER(8)",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(4)",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "TEXT",
                "REAL",
                "REAL",
                "INTEGER(8)",
                "INTEGER(4)"};
    }

    @Override
    public final ContentValues toContentValues() {
        // Uses the same 22 keys as getColumnNames. metaData has no column and is left out.
        ContentValues contentValues = new ContentValues();
        ContentValuesUtils.putInteger(contentValues, "number", getNumber());
        ContentValuesUtils.putInteger(contentValues, "type", getType());
        ContentValuesUtils.putBlob(contentValues, "data", getData());
        ContentValuesUtils.putLong(contentValues, "serial_number", getSerialNumber());
        ContentValuesUtils.putLong(contentValues, "system_code", getSystemCode());
        ContentValuesUtils.putLong(contentValues, "access_start", getAccessStart());
        ContentValuesUtils.putLong(contentValues, "access_end", getAccessEnd());
        ContentValuesUtils.putString(contentValues, "device_name", getDeviceName());
        ContentValuesUtils.putString(contentValues, "device_desc", getDeviceDesc());
        ContentValuesUtils.putString(contentValues, "access_category", getAccessCategory());
        ContentValuesUtils.putString(contentValues, "access_category_desc", getAccessCategoryDesc());
        ContentValuesUtils.putString(contentValues, "owner_name", getOwnerName());
        ContentValuesUtils.putLong(contentValues, "permission_id", getPermissionId());
        ContentValuesUtils.putString(contentValues, "permission_name", getPermissionName());
        ContentValuesUtils.putString(contentValues, "permission_desc", getPermissionDesc());
        ContentValuesUtils.putString(contentValues, "card_category_name", getCardCategoryName());
        ContentValuesUtils.putString(contentValues, "card_category_desc", getCardCategoryDesc());
        ContentValuesUtils.putString(contentValues, "set_id", getSetId());
        ContentValuesUtils.putDouble(contentValues, "latitude", getLatitude());
        ContentValuesUtils.putDouble(contentValues, "longitude", getLongitude());
        ContentValuesUtils.putLong(contentValues, "owner_id", getOwnerId());
        ContentValuesUtils.putBoolean(contentValues, "system_wide", getSystemWide());
        return contentValues;
    }

    @Override
    public final String getWhereClause() {
        return String.format("%s = ?", "number");
    }

    @Override
    public final String getTableName() {
        return "tr_cookie";
    }

    @Override
    public final void readFromCursor(Cursor cursor) {
        // Each column is looked up by name, so the cursor's column order does not matter. Only
        // latitude and longitude go through readDouble. All other numeric columns use primitive
        // getters, so a SQL NULL there cannot come back as a Java null.
        setNumber(cursor.getInt(cursor.getColumnIndex("number")));
        setType(cursor.getInt(cursor.getColumnIndex("type")));
        setData(cursor.getBlob(cursor.getColumnIndex("data")));
        setSerialNumber(cursor.getLong(cursor.getColumnIndex("serial_number")));
        setSystemCode(cursor.getLong(cursor.getColumnIndex("system_code")));
        setAccessStart(cursor.getLong(cursor.getColumnIndex("access_start")));
        setAccessEnd(cursor.getLong(cursor.getColumnIndex("access_end")));
        setDeviceName(cursor.getString(cursor.getColumnIndex("device_name")));
        setDeviceDesc(cursor.getString(cursor.getColumnIndex("device_desc")));
        setAccessCategory(cursor.getString(cursor.getColumnIndex("access_category")));
        setAccessCategoryDesc(cursor.getString(cursor.getColumnIndex("access_category_desc")));
        setOwnerName(cursor.getString(cursor.getColumnIndex("owner_name")));
        setPermissionId(cursor.getLong(cursor.getColumnIndex("permission_id")));
        setPermissionName(cursor.getString(cursor.getColumnIndex("permission_name")));
        setPermissionDesc(cursor.getString(cursor.getColumnIndex("permission_desc")));
        setCardCategoryName(cursor.getString(cursor.getColumnIndex("card_category_name")));
        setCardCategoryDesc(cursor.getString(cursor.getColumnIndex("card_category_desc")));
        setSetId(cursor.getString(cursor.getColumnIndex("set_id")));
        setLatitude(readDouble(cursor, "latitude"));
        setLongitude(readDouble(cursor, "longitude"));
        setOwnerId(cursor.getLong(cursor.getColumnIndex("owner_id")));
        // True only when the stored integer is exactly 1. Any other value, 0 included, gives
        // false.
        setSystemWide(cursor.getInt(cursor.getColumnIndex("system_wide")) == 1);
    }

    @Override
    public final String[] getColumnNames() {
        return new String[]{"number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude",
                "owner_id",
                "system_wide"};
    }

    @Override
    public final void fillFromJson(JSONObject json) {
        // Unlike fillFromJsonReader, this does not call clearFields and does not read MetaData.
        // parseData ignores null, so a null from getBytes leaves number, type, serialNumber,
        // systemCode, data and the access times as they were.
        parseData(JsonUtils.getBytes(json, "Data"));
        setDeviceName(JsonUtils.getString(json, "DeviceName"));
        setDeviceDesc(JsonUtils.getString(json, "DeviceNameDescription"));
        setAccessCategory(JsonUtils.getString(json, "AccessCategoryName"));
        setAccessCategoryDesc(JsonUtils.getString(json, "AccessCategoryDescription"));
        setOwnerName(JsonUtils.getString(json, "DeviceOwnerName"));
        setPermissionId(JsonUtils.getLong(json, "PermissionId"));
        setPermissionName(JsonUtils.getString(json, "PermissionName"));
        setPermissionDesc(JsonUtils.getString(json, "PermissionDescription"));
        setCardCategoryName(JsonUtils.getString(json, "CardCategoryName"));
        setCardCategoryDesc(JsonUtils.getString(json, "CardCategoryDescription"));
        setSetId(JsonUtils.getString(json, "SetID"));
        setLatitude(JsonUtils.getDouble(json, "GPSLatitude", null));
        setLongitude(JsonUtils.getDouble(json, "GPSLongitude", null));
        setOwnerId(JsonUtils.getLong(json, "OwnerID"));
        setSystemWide(JsonUtils.getBoolean(json, "IsSystemWideAccess"));
    }

    @Override
    public JSONObject toJson() {
        return ParcelJsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel destinationParcel, int flags) {
        ParcelJsonHelper.writeParcel(this, destinationParcel, flags);
    }

    @Override
    public void readFromParcel(Parcel sourceParcel) {
        ParcelJsonHelper.readFromParcel(this, sourceParcel);
    }

    public final Double readDouble(Cursor cursor, String column) {
        int columnIndex = cursor.getColumnIndex(column);
        // The isNull check keeps a missing coordinate null instead of turning it into 0.0.
        if (cursor.isNull(columnIndex)) {
            return null;
        }
        return cursor.getDouble(columnIndex);
    }

    public final void readMetaData(JsonReader jsonReader) {
        if (jsonReader != null) {
            try {
                // Cleared first, so the map ends up holding only this object's pairs. nextString
                // accepts string and number tokens, and a repeated name keeps its last value. If a
                // value of another kind throws, the pairs read so far stay, the error is logged
                // and the method returns normally.
                this.metaData.clear();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    String value = jsonReader.nextString();
                    this.metaData.put(name, value);
                }
                jsonReader.endObject();
            } catch (Exception e) {
                Logger2.error(CookieRecord.class, "parseMetaData", e);
            }
        }
    }

    public final void setAccessCategory(String str) {
        this.accessCategory = str;
    }

    public final void setAccessCategoryDesc(String str) {
        this.accessCategoryDesc = str;
    }

    public final void setAccessEnd(Long l) {
        this.accessEnd = l;
    }

    public final void setAccessStart(Long l) {
        this.accessStart = l;
    }

    public final void setCardCategoryDesc(String str) {
        this.cardCategoryDesc = str;
    }

    public final void setCardCategoryName(String str) {
        this.cardCategoryName = str;
    }

    public final void setData(byte[] bytes) {
        this.data = bytes;
    }

    public final void setDeviceDesc(String str) {
        this.deviceDesc = str;
    }

    public final void setDeviceName(String str) {
        this.deviceName = str;
    }

    public final void setLatitude(Double d) {
        this.latitude = d;
    }

    public final void setLongitude(Double d) {
        this.longitude = d;
    }

    public final void setMetaData(ArrayList<MetaEntry> entries) {
        // Replaces the whole contents, and a repeated key keeps the value of its last entry. A
        // null list throws NullPointerException at iterator().
        this.metaData.clear();
        Iterator<MetaEntry> it = entries.iterator();
        while (it.hasNext()) {
            MetaEntry next = it.next();
            this.metaData.put(next.getKey(), next.getValue());
        }
    }

    public final void setNumber(Integer num) {
        this.number = num;
    }

    public void setOwnerId(Long l) {
        this.ownerId = l;
    }

    public final void setOwnerName(String str) {
        this.ownerName = str;
    }

    public final void setPermissionDesc(String str) {
        this.permissionDesc = str;
    }

    public final void setPermissionId(Long l) {
        this.permissionId = l;
    }

    public final void setPermissionName(String str) {
        this.permissionName = str;
    }

    public final void setSerialNumber(Long l) {
        this.serialNumber = l;
    }

    public final void setSetId(String str) {
        this.setId = str;
    }

    public final void setSystemCode(Long l) {
        this.systemCode = l;
    }

    public void setSystemWide(Boolean value) {
        this.systemWide = value;
    }

    public final void setType(Integer num) {
        this.type = num;
    }

    public static String formatSystemCode(long systemCode) {
        // Example: 0x1A gives hex "1a", which is left-padded with '0' toward four characters and
        // upper-cased to "001A".
        return HexUtil.padStart(Long.toHexString(systemCode), '0', 4).toUpperCase();
    }

    public static int readFormat(byte[] header) {
        // Reads an unsigned 16-bit value from bytes 0 and 1. It passes the same leading argument 1
        // that the 32-bit reads in readAccessStart and readAccessEnd pass.
        return ByteUtils2.readUInt16(1, header, 0);
    }

    public static int readType(byte[] header) {
        // Byte 2, read unsigned, so the result is in 0..255.
        return ByteUtils2.readUInt8(header, 2);
    }

    public static long readAccessStart(byte[] header) {
        int headerType = readType(header);
        // Only header types 0, 6, 48 and 52 carry this value, as an unsigned 32-bit number at
        // bytes 4..7. Every other type yields 0.
        if (headerType == 0 || headerType == 6 || headerType == 48 || headerType == 52) {
            return ByteUtils2.readUInt32(1, header, 4);
        }
        return 0;
    }

    public static long readAccessEnd(byte[] header) {
        int headerType = readType(header);
        // Type 0 stores the value at bytes 8..11, after the start value at 4..7. Types 5, 49 and
        // 51 store it at bytes 4..7. Every other type, 52 included, yields 0.
        if (headerType == 0) {
            return ByteUtils2.readUInt32(1, header, 8);
        }
        if (headerType == 5 || headerType == 49 || headerType == 51) {
            return ByteUtils2.readUInt32(1, header, 4);
        }
        return 0;
    }

    public static Map<String, String> baseColumnTypes() {
        // A fresh map on each call, which lets cardColumnTypes add to it without side effects. Its
        // 15 keys are exactly the names in baseColumnNames.
        Map<String, String> map = new HashMap<>();
        map.put("number", "INTEGER(4)");
        map.put("type", "INTEGER(4)");
        map.put("data", "BLOB");
        map.put("serial_number", "INTEGER(4)");
        map.put("system_code", "INTEGER(4)");
        map.put("access_start", "INTEGER(8)");
        map.put("access_end", "INTEGER(8)");
        map.put("device_name", "TEXT");
        map.put("device_desc", "TEXT");
        map.put("access_category", "TEXT");
        map.put("access_category_desc", "TEXT");
        map.put("owner_name", "TEXT");
        map.put("permission_id", "INTEGER(4)");
        map.put("permission_name", "TEXT");
        map.put("permission_desc", "TEXT");
        return map;
    }

    public static String[] baseColumnNames() {
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc"};
    }

    public static ArrayList<String> cardColumns() {
        ArrayList<String> columns = new ArrayList<>();
        // One add-column statement per new column on tr_cookie.
        columns.add(SqlUtils.addColumn("tr_cookie", "card_category_name", "TEXT"));
        columns.add(SqlUtils.addColumn("tr_cookie", "card_category_desc", "TEXT"));
        return columns;
    }

    public static Map<String, String> cardColumnTypes() {
        // Each type map extends the previous one: base has 15 columns, card adds 2 for 17, set
        // adds set_id for 18, and gps adds the two coordinates for 20.
        Map<String, String> map = baseColumnTypes();
        map.put("card_category_name", "TEXT");
        map.put("card_category_desc", "TEXT");
        return map;
    }

    public static String[] cardColumnNames() {
        // These 17 names equal the keys of cardColumnTypes, and buildV3Migrations copies exactly
        // these columns.
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc"};
    }

    public static ArrayList<String> setColumns() {
        ArrayList<String> columns = new ArrayList<>();
        // Adds the single set_id column to the existing table.
        columns.add(SqlUtils.addColumn("tr_cookie", "set_id", "TEXT"));
        return columns;
    }

    public static Map<String, String> setColumnTypes() {
        Map<String, String> map = cardColumnTypes();
        map.put("set_id", "TEXT");
        return map;
    }

    public static String[] setColumnNamesV4() {
        // These 18 names equal the keys of setColumnTypes. They are the columns buildV4Migrations
        // carries over.
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id"};
    }

    public static ArrayList<String> gpsColumns() {
        ArrayList<String> columns = new ArrayList<>();
        // Adds latitude and longitude as REAL columns to tr_cookie.
        columns.add(SqlUtils.addColumn("tr_cookie", "latitude", "REAL"));
        columns.add(SqlUtils.addColumn("tr_cookie", "longitude", "REAL"));
        return columns;
    }

    public static Map<String, String> gpsColumnTypes() {
        Map<String, String> map = setColumnTypes();
        map.put("latitude", "REAL");
        map.put("longitude", "REAL");
        return map;
    }

    public static String[] cookieColumnsV4() {
        // These 20 names equal the keys of gpsColumnTypes. buildV5Migrations copies them, so
        // latitude and longitude are copied from the renamed table as well.
        return new String[]{
                "number",
                "type",
                "data",
                "serial_number",
                "system_code",
                "access_start",
                "access_end",
                "device_name",
                "device_desc",
                "access_category",
                "access_category_desc",
                "owner_name",
                "permission_id",
                "permission_name",
                "permission_desc",
                "card_category_name",
                "card_category_desc",
                "set_id",
                "latitude",
                "longitude"};
    }

    public static ArrayList<String> ownerSystemWideColumns() {
        ArrayList<String> columns = new ArrayList<>();
        // owner_id and system_wide appear in none of the static type maps. No rebuild method
        // creates them, although getColumnNames and getColumnTypes include them.
        columns.add(SqlUtils.addColumn("tr_cookie", "owner_id", "INTEGER(8)"));
        columns.add(SqlUtils.addColumn("tr_cookie", "system_wide", "INTEGER(4)"));
        return columns;
    }

    /**
     * Builds statements that rebuild the cookie table with the base columns.
     */
    public static ArrayList<String> buildV1Migrations() {
        // The order is required. The rename frees the name tr_cookie for createTable, and the copy
        // must run while the renamed table still exists, before the drop.
        ArrayList<String> list = new ArrayList<>();
        list.add(SqlUtils.renameTable("tr_cookie", "tr_cookie_old"));
        list.add(SqlUtils.createTable("tr_cookie", baseColumnTypes(), null));
        // Only the listed columns are carried into the new table.
        list.add(SqlUtils.copyTableData("tr_cookie_old", "tr_cookie", baseColumnNames()));
        list.add(SqlUtils.dropTable("tr_cookie_old"));
        return list;
    }

    /**
     * Builds statements that rebuild the cookie table with the card category columns.
     */
    public static ArrayList<String> buildV3Migrations() {
        ArrayList<String> list = new ArrayList<>();
        // Each version uses its own backup table name, so the rebuild statements of different
        // versions never refer to the same temporary table.
        list.add(SqlUtils.renameTable("tr_cookie", "tr_cookie_old_v3"));
        list.add(SqlUtils.createTable("tr_cookie", cardColumnTypes(), null));
        list.add(SqlUtils.copyTableData("tr_cookie_old_v3", "tr_cookie", cardColumnNames()));
        list.add(SqlUtils.dropTable("tr_cookie_old_v3"));
        return list;
    }

    /**
     * Builds statements that rebuild the cookie table with the GPS columns.
     */
    public static ArrayList<String> buildV5Migrations() {
        ArrayList<String> list = new ArrayList<>();
        list.add(SqlUtils.renameTable("tr_cookie", "tr_cookie_old_v5"));
        list.add(SqlUtils.createTable("tr_cookie", gpsColumnTypes(), null));
        // The copy list has latitude and longitude alongside the set_id layout, while owner_id and
        // system_wide are in neither the type map nor the copy list.
        list.add(SqlUtils.copyTableData("tr_cookie_old_v5", "tr_cookie", cookieColumnsV4()));
        list.add(SqlUtils.dropTable("tr_cookie_old_v5"));
        return list;
    }

    /**
     * Builds statements that rebuild the cookie table with the set id column.
     */
    public static ArrayList<String> buildV4Migrations() {
        ArrayList<String> list = new ArrayList<>();
        // Rebuilds with setColumnTypes and copies the 18 setColumnNamesV4 columns, the set_id
        // layout without coordinates.
        list.add(SqlUtils.renameTable("tr_cookie", "tr_cookie_old_v4"));
        list.add(SqlUtils.createTable("tr_cookie", setColumnTypes(), null));
        list.add(SqlUtils.copyTableData("tr_cookie_old_v4", "tr_cookie", setColumnNamesV4()));
        list.add(SqlUtils.dropTable("tr_cookie_old_v4"));
        return list;
    }

    public final void parseData(byte[] bytes) {
        if (bytes != null) {
            // The header fields are read before any branch, so number, type, serialNumber and
            // systemCode are set for every header type.
            int format = readFormat(bytes);
            int headerType = readType(bytes);
            long startValue = readAccessStart(bytes);
            long endValue = readAccessEnd(bytes);
            setNumber(format);
            setType(headerType);
            // serialNumber gets the readAccessStart value and systemCode gets the readAccessEnd
            // value. For a type 0 header, that means bytes 4..7 and 8..11.
            setSerialNumber(startValue);
            setSystemCode(endValue);
            setData(bytes);
            // Reset here, so a header type other than 1 or 52 ends with null access times instead
            // of values left from an earlier parse.
            setAccessStart(null);
            setAccessEnd(null);
            // Access times are counted in 15-minute units from 2000-01-01
            long epochMillis = DateTimeUtils.toEpochMillisUtc(2000, 1, 1, 0, 0, 0);
            if (headerType == 52) {
                FrameDecoder frameDecoder = new FrameDecoder();
                frameDecoder.parse(bytes);
                // 900000 ms is 15 minutes. The decoder's messageType, in quarter-hours, is
                // subtracted from both times. The start is set only when hasCounter holds, while
                // the end is always set.
                long messageTypeMillis = frameDecoder.messageType * 900000L;
                if (frameDecoder.hasCounter) {
                    setAccessStart(Long.valueOf((frameDecoder.counter * 900000L) + epochMillis - messageTypeMillis));
                }
                setAccessEnd(Long.valueOf((frameDecoder.sequence * 900000L) + epochMillis - messageTypeMillis));
                return;
            }
            if (headerType == 1) {
                // Type 1 layout: byte 25 is a signed quarter-hour offset, bytes 26..28 hold the
                // start and bytes 29..31 the end, both unsigned 24-bit quarter-hour counts.
                long offsetMillis = ByteUtils2.readInt8(bytes, 25) * 900000L;
                int startQuarterHours = ByteUtils2.readUInt24(1, bytes, 26);
                int endQuarterHours = ByteUtils2.readUInt24(1, bytes, 29);
                // Multiplying by 900000L promotes the int to long, so even the 24-bit maximum,
                // 16,777,215 quarter-hours, cannot overflow. Example: start 96 with offset byte 4
                // gives 86,400,000 − 3,600,000, which is 82,800,000 ms after the base instant.
                setAccessStart(Long.valueOf((startQuarterHours * 900000L) + epochMillis - offsetMillis));
                setAccessEnd(Long.valueOf((endQuarterHours * 900000L) + epochMillis - offsetMillis));
            }
        }
    }

    public final void fillFromJsonReader(JsonReader jsonReader) {
        try {
            // Cleared first, so each key absent from the input leaves its field null. If the parse
            // fails partway, the fields set before the failure remain.
            clearFields();
            if (jsonReader != null) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // Typed reads throw on a JSON null, so a null value is consumed here and its
                    // field stays null.
                    if (jsonReader.peek() == JsonToken.NULL) {
                        jsonReader.nextNull();
                        continue;
                    }
                    switch (name) {
                        case "Data":
                            String encoded = jsonReader.nextString();
                            if (encoded != null) {
                                // Flag 2 is Base64.NO_WRAP. Input that cannot be decoded throws
                                // IllegalArgumentException, which the outer catch logs.
                                parseData(Base64.decode(encoded, 2));
                                break;
                            }
                            break;
                        case "DeviceName":
                            setDeviceName(jsonReader.nextString());
                            break;
                        case "DeviceNameDescription":
                            setDeviceDesc(jsonReader.nextString());
                            break;
                        case "AccessCategoryName":
                            setAccessCategory(jsonReader.nextString());
                            break;
                        case "AccessCategoryDescription":
                            setAccessCategoryDesc(jsonReader.nextString());
                            break;
                        case "DeviceOwnerName":
                            setOwnerName(jsonReader.nextString());
                            break;
                        case "PermissionId":
                            setPermissionId(jsonReader.nextLong());
                            break;
                        case "PermissionName":
                            setPermissionName(jsonReader.nextString());
                            break;
                        case "PermissionDescription":
                            setPermissionDesc(jsonReader.nextString());
                            break;
                        case "CardCategoryName":
                            setCardCategoryName(jsonReader.nextString());
                            break;
                        case "CardCategoryDescription":
                            setCardCategoryDesc(jsonReader.nextString());
                            break;
                        case "SetID":
                            setSetId(jsonReader.nextString());
                            break;
                        case "GPSLatitude":
                            setLatitude(jsonReader.nextDouble());
                            break;
                        case "GPSLongitude":
                            setLongitude(jsonReader.nextDouble());
                            break;
                        case "MetaData":
                            // readMetaData consumes the nested object itself and catches its own
                            // errors. A bad MetaData value is logged under "parseMetaData", and
                            // this loop then carries on from wherever the reader stopped.
                            readMetaData(jsonReader);
                            break;
                        case "OwnerID":
                            setOwnerId(jsonReader.nextLong());
                            break;
                        case "IsSystemWideAccess":
                            setSystemWide(jsonReader.nextBoolean());
                            break;
                        default:
                            // Unknown keys are skipped whole, nested objects and arrays included,
                            // so the loop stays aligned on the next name.
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
            }
        } catch (Exception e) {
            // Any exception ends parsing, and only the log entry reports it, so callers get a
            // partly filled record and no error.
            Logger2.error(CookieRecord.class, "fillFromJsonReader", e);
        }
    }
}
