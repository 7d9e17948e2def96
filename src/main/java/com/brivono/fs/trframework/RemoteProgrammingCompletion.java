/*
 * Holds one remote programming result, a device serial number, owner id, system code and date, as
 * a row of the tr_remote_programming_completion table and as JSON or Parcel data. readFromCursor,
 * toContentValues, getColumnNames and getColumnTypes all use the same five columns in the same
 * order, so a new column must be added to each of them. Rows are addressed by rowId through
 * getWhereClause and getWhereArgs.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.Locale;

import org.json.JSONObject;

public class RemoteProgrammingCompletion implements DbRecord, JsonParcelable {

    public Long rowId;
    public Long deviceSerialNumber;
    public Long programmedOwnerId;
    public Long programmedSystemCode;
    public Long programmedDate;

    public Long getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public Long getRowId() {
        return rowId;
    }

    public Long getProgrammedDate() {
        return programmedDate;
    }

    public Long getProgrammedOwnerId() {
        return programmedOwnerId;
    }

    public Long getProgrammedSystemCode() {
        return programmedSystemCode;
    }

    @Override
    public String toString() {
        try {
            // For serial 1234 and system code 255 this gives "deviceSerial: 1234,
            // updatedSystemCode: FF"; if formatting throws, Object's default text is used.
            return String.format(Locale.US, "deviceSerial: %d, updatedSystemCode: %X", deviceSerialNumber, programmedSystemCode);
        } catch (Exception ex) {
            return super.toString();
        }
    }

    @Override
    public void fillFromJson(JSONObject json) {
        // Assignment of fields from the JSON is left entirely to ParcelJsonHelper.
        ParcelJsonHelper.applyJson(this, json);
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Each field is read as a boxed Long, so a missing or NULL column leaves that field null
        // rather than 0.
        setRowId(CursorUtils.getLongObject(cursor, "id"));
        setDeviceSerialNumber(CursorUtils.getLongObject(cursor, "device_serial_number"));
        setProgrammedOwnerId(CursorUtils.getLongObject(cursor, "programmed_owner_id"));
        setProgrammedSystemCode(CursorUtils.getLongObject(cursor, "programmed_system_code"));
        setProgrammedDate(CursorUtils.getLongObject(cursor, "programmed_date"));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        ContentValuesUtils.putValue(contentValues, "id", getRowId());
        ContentValuesUtils.putValue(contentValues, "device_serial_number", getDeviceSerialNumber());
        ContentValuesUtils.putValue(contentValues, "programmed_owner_id", getProgrammedOwnerId());
        ContentValuesUtils.putValue(contentValues, "programmed_system_code", getProgrammedSystemCode());
        ContentValuesUtils.putValue(contentValues, "programmed_date", getProgrammedDate());
        return contentValues;
    }

    @Override
    public final String getTableName() {
        return "tr_remote_programming_completion";
    }

    @Override
    public final String getWhereClause() {
        return String.format("%s = ?", "id");
    }

    @Override
    public final String[] getWhereArgs() {
        // String.valueOf turns a null rowId into the text "null", so rowId must be set before this
        // record can match its stored row.
        return new String[] {String.valueOf(getRowId())};
    }

    @Override
    public final String getOrderBy() {
        return null;
    }

    @Override
    public String[] getColumnNames() {
        return new String[] {
                "id",
                "device_serial_number",
                "programmed_owner_id",
                "programmed_system_code",
                "programmed_date",
        };
    }

    @Override
    public String[] getColumnTypes() {
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign the id on insert when none is
        // given.
        return new String[] {
                "INTEGER PRIMARY KEY AUTOINCREMENT",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
                "INTEGER(8)",
        };
    }

    /**
     * The JSON uses its own key names, omits rowId, and writes the date through
     * DateTimeUtils.formatUtc.
     */
    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.safePut(json, "DeviceSerialNumber", deviceSerialNumber);
        JsonUtils.safePut(json, "ProgrammedDate", DateTimeUtils.formatUtc(programmedDate));
        JsonUtils.safePut(json, "ProgrammedOwner_ID", programmedOwnerId);
        // Writes the system code as eight zero-padded uppercase hex digits, so 255 becomes
        // "000000FF".
        JsonUtils.safePut(json, "ProgrammedSystemCode", String.format(Locale.US, "%08X", programmedSystemCode));
        return json;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelJsonHelper.writeParcel(this, out, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        ParcelJsonHelper.readFromParcel(this, in);
    }

    public void setDeviceSerialNumber(Long deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setProgrammedDate(Long programmedDate) {
        this.programmedDate = programmedDate;
    }

    public void setProgrammedOwnerId(Long programmedOwnerId) {
        this.programmedOwnerId = programmedOwnerId;
    }

    public void setProgrammedSystemCode(Long programmedSystemCode) {
        this.programmedSystemCode = programmedSystemCode;
    }
}
