package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * A row type of the framework database: its table, columns and their SQL types, the row that
 * identifies it (where clause and arguments), the default ordering of queries (null for none),
 * and its conversion to and from a row.
 */
public interface DbRecord {
    String getTableName();

    String[] getColumnNames();

    String[] getColumnTypes();

    String getWhereClause();

    String[] getWhereArgs();

    String getOrderBy();

    ContentValues toContentValues();

    void readFromCursor(Cursor cursor);
}
