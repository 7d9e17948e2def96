// Part of the ActiveAndroid stand-in (not served): runs the SQL that the query builders make, with
// the values bound as parameters, for the classes of com.activeandroid.query.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import java.util.List;

public final class QuerySupport {
    private QuerySupport() {
    }

    public static String table(Class<? extends Model> type) {
        return TableInfo.tableOf(type);
    }

    /** Runs a query with its values bound by type (a null value binds SQL NULL). */
    private static Cursor rawQuery(String sql, List<Object> args) {
        return ActiveAndroid.getDatabase().rawQueryWithFactory((db, driver, editTable, query) -> {
            for (int i = 0; i < args.size(); i++) {
                Object value = TableInfo.toSql(args.get(i));
                if (value == null) {
                    query.bindNull(i + 1);
                } else if (value instanceof Long) {
                    query.bindLong(i + 1, (Long) value);
                } else if (value instanceof Double) {
                    query.bindDouble(i + 1, (Double) value);
                } else {
                    query.bindString(i + 1, (String) value);
                }
            }
            return new SQLiteCursor(driver, editTable, query);
        }, sql, null, null);
    }

    public static void exec(String sql, List<Object> args) {
        Object[] bind = new Object[args.size()];
        for (int i = 0; i < bind.length; i++) {
            bind[i] = TableInfo.toSql(args.get(i));
        }
        ActiveAndroid.getDatabase().execSQL(sql, bind);
    }

    public static <T extends Model> List<T> query(Class<? extends Model> type, String sql, List<Object> args) {
        return Model.fromCursor(type, rawQuery(sql, args));
    }

    public static long longFor(String sql, List<Object> args) {
        try (Cursor cursor = rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
