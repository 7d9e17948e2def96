/*
 * Holds one row of tr_settings and maps it to and from the database through the DbRecord methods:
 * toContentValues writes all three columns, readFromCursor reads them back, and the where clause
 * and arguments pick the row by id. The typed constructors store numbers and flags as text in
 * value, and the getters parse that text back into the requested type.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * One framework setting (table tr_settings): its name in the id column and its value, as text
 * for numbers, flags and strings or as a blob for bytes. Read a setting with the getter of the
 * type it was written with.
 */
public class PlainBackend implements DbRecord {
    public String id;
    public String value;
    public byte[] data;

    public PlainBackend() {
    }

    /**
     * Stores only value; data stays null, and toContentValues writes that null to the data column.
     */
    public PlainBackend(String id, long value) {
        this(id, String.valueOf(value));
    }

    public PlainBackend(String id, int value) {
        this(id, String.valueOf(value));
    }

    public PlainBackend(String id, boolean value) {
        // Flags are stored as "1" or "0". getBooleanValue reads "1" back as true.
        this(id, value ? "1" : "0");
    }

    public PlainBackend(String id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * Stores only data; value stays null, so the text getters see an unset value.
     */
    public PlainBackend(String id, byte[] data) {
        this.id = id;
        this.data = data;
    }

    public String getStringValue() {
        return value;
    }

    public long getLongValue() {
        return NumberUtil.parseLong(value, 0L);
    }

    public int getIntValue() {
        // A narrowing cast of the parsed long keeps only its low 32 bits. For example, a stored
        // "4294967297" gives 1.
        return (int) getLongValue();
    }

    public float getFloatValue() {
        try {
            // A null or unparseable value gives 0f.
            return value == null ? 0f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    public boolean getBooleanValue() {
        // Only "1" or "true" in any case count as true. Null, "0" and any other text give false.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public Boolean getBooleanObject() {
        // Tells an unset value (null) apart from a stored false.
        return value == null ? null : getBooleanValue();
    }

    public byte[] getBytesValue() {
        return data;
    }

    @Override
    public String getTableName() {
        return "tr_settings";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"id", "value", "data"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"TEXT PRIMARY KEY", "TEXT", "BLOB"};
    }

    @Override
    public String getWhereClause() {
        // Formats to "id = ?". getWhereArgs fills the placeholder with this record's id.
        return String.format(Locale.US, "%s = ?", "id");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{id};
    }

    @Override
    public String getOrderBy() {
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("value", value);
        values.put("data", data);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        id = CursorUtils.getString(cursor, "id");
        value = CursorUtils.getString(cursor, "value");
        data = CursorUtils.getBlob(cursor, "data");
    }
}
