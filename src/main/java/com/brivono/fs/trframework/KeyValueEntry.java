/*
 * Maps one key and value onto a database row. It supplies the table's column names and types,
 * writes both fields into ContentValues and reads them back from a cursor. Rows are found by key
 * alone.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * A key and its value, stored as one row (table tr_client_meta_data).
 */
public class KeyValueEntry implements DbRecord {
    public String key;
    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getTableName() {
        return "tr_client_meta_data";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"key", "value"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"TEXT", "TEXT"};
    }

    /**
     * The clause and getWhereArgs have to agree: one placeholder takes the key, so key must be set
     * before an update or delete that uses them.
     */
    @Override
    public String getWhereClause() {
        return String.format(Locale.US, "%s = ?", "key");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{key};
    }

    @Override
    public String getOrderBy() {
        // Null leaves the order of the rows unspecified.
        return null;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // These column names have to match getColumnNames and readFromCursor.
        values.put("key", key);
        values.put("value", value);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        key = CursorUtils.getString(cursor, "key");
        value = CursorUtils.getString(cursor, "value");
    }
}
