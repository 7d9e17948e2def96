/*
 * Extends the key-and-value row with a cookie number, moving it to a table of its own. A row is
 * found by the cookie number together with the key, so the same key can appear once for each
 * cookie.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * A key and value that belong to one cookie, tied to it by cookie number (table
 * tr_cookie_meta_data).
 */
public class MetaEntry extends KeyValueEntry {
    public Integer cookieNumber;

    public void setCookieNumber(Integer cookieNumber) {
        this.cookieNumber = cookieNumber;
    }

    @Override
    public String getTableName() {
        return "tr_cookie_meta_data";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"cookie_number", "key", "value"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(4)", "TEXT", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        // The placeholders are filled in order by getWhereArgs: cookie number first, then key.
        return String.format(Locale.US, "%s = ? AND %s = ?", "cookie_number", "key");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{String.valueOf(cookieNumber), key};
    }

    @Override
    public ContentValues toContentValues() {
        // The superclass writes key and value; only cookie_number is added here.
        ContentValues values = super.toContentValues();
        ContentValuesUtils.putInteger(values, "cookie_number", cookieNumber);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        super.readFromCursor(cursor);
        // The superclass reads key and value first, then the cookie number is read from the same
        // row.
        cookieNumber = CursorUtils.getInteger(cursor, "cookie_number");
    }
}
