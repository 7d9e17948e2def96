/*
 * Maps one cookie row to and from tr_remote_programming_cookie through the DbRecord methods. A row
 * is identified by owner_id and serial_number together, and rows are ordered by serial_number.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * A programming cookie the server sends for one device of an owner (table
 * tr_remote_programming_cookie); RemoteProgrammingCompletion records that it was applied.
 */
public class RemoteProgrammingCookie implements DbRecord {
    public Long ownerId;
    public Long serialNumber;
    public byte[] data;

    @Override
    public String getTableName() {
        return "tr_remote_programming_cookie";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"owner_id", "serial_number", "data"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "INTEGER(8)", "BLOB"};
    }

    @Override
    public String getWhereClause() {
        return String.format(Locale.US, "%s = ? AND %s = ?", "owner_id", "serial_number");
    }

    @Override
    public String[] getWhereArgs() {
        // Both parts of the key are turned into text. String.valueOf on a null Long gives the text
        // "null", so both fields should be set before a lookup.
        return new String[]{String.valueOf(ownerId), String.valueOf(serialNumber)};
    }

    @Override
    public String getOrderBy() {
        // Where several cookies are read, they come back sorted by serial number.
        return "serial_number";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtils.putLong(values, "owner_id", ownerId);
        ContentValuesUtils.putLong(values, "serial_number", serialNumber);
        ContentValuesUtils.putBytes(values, "data", data);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Reads the two key columns as Long objects rather than primitives, matching the fields.
        ownerId = CursorUtils.getLongObject(cursor, "owner_id");
        serialNumber = CursorUtils.getLongObject(cursor, "serial_number");
        data = CursorUtils.getBlob(cursor, "data");
    }
}
