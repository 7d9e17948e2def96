/*
 * Maps one device name between its fields and a tr_device_name row for DatabaseWriter's generic
 * reads and writes. Owner and serial number together identify the row, and queries list names by
 * serial number.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * The name an owner gives one of its devices (table tr_device_name).
 */
public class DeviceNameRecord implements DbRecord {
    public Long ownerId;
    public Long serialNumber;
    public String name;

    @Override
    public String getTableName() {
        return "tr_device_name";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"owner_id", "serial_number", "name"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "INTEGER(8)", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        // Gives "owner_id = ? AND serial_number = ?", whose placeholders getWhereArgs fills in the
        // same order.
        return String.format(Locale.US, "%s = ? AND %s = ?", "owner_id", "serial_number");
    }

    @Override
    public String[] getWhereArgs() {
        // String.valueOf turns a null id into the text "null".
        return new String[]{String.valueOf(ownerId), String.valueOf(serialNumber)};
    }

    @Override
    public String getOrderBy() {
        return "serial_number";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtils.putLong(values, "owner_id", ownerId);
        ContentValuesUtils.putLong(values, "serial_number", serialNumber);
        ContentValuesUtils.putString(values, "name", name);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Ids are read as boxed Long objects, so a NULL column can stay null instead of becoming
        // 0.
        ownerId = CursorUtils.getLongObject(cursor, "owner_id");
        serialNumber = CursorUtils.getLongObject(cursor, "serial_number");
        name = CursorUtils.getString(cursor, "name");
    }
}
