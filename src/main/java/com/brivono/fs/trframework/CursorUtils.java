/*
 * Reads typed column values from an Android Cursor by column name, returning the caller's default
 * whenever the cursor or name is null, the column is absent (getColumnIndex gives a negative
 * index) or the value is SQL NULL. The boxed readers do the lookup; the primitive and Byte
 * overloads call them with a null default and substitute their own default afterwards, so a stored
 * value and the fallback are handled separately. Column names may be any Object and are turned
 * into text with toString.
 */
package com.brivono.fs.trframework;

import android.database.Cursor;

public final class CursorUtils {

    /**
     * Returns null rather than a byte when no value is available.
     */
    public static Byte getByte(Cursor cursor, Object columnName) {
        return getByte(cursor, columnName, null);
    }

    public static Byte getByte(Cursor cursor, Object columnName, Byte defaultValue) {
        Short shortValue = getShort(cursor, columnName, null);
        // Narrows the short to its low byte, so a stored 300 comes back as 44 and 200 as -56.
        return shortValue == null ? defaultValue : Byte.valueOf(shortValue.byteValue());
    }

    /**
     * The parameter defaultValue doubles as the result and is replaced only when the column exists
     * and holds a non-null value.
     */
    public static Short getShort(Cursor cursor, Object columnName, Short defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getShort(columnIndex);
            }
        }
        return defaultValue;
    }

    public static Double getDoubleObject(Cursor cursor, Object columnName, Double defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getDouble(columnIndex);
            }
        }
        return defaultValue;
    }

    public static double getDouble(Cursor cursor, Object columnName) {
        return getDouble(cursor, columnName, 0.0);
    }

    /**
     * The boxed default is unboxed on return when no value was read.
     */
    public static double getDouble(Cursor cursor, Object columnName, Double defaultValue) {
        Double doubleObject = getDoubleObject(cursor, columnName, null);
        return doubleObject == null ? defaultValue : doubleObject;
    }

    public static Boolean getBoolean(Cursor cursor, Object columnName) {
        return getBoolean(cursor, columnName, null);
    }

    public static Boolean getBoolean(Cursor cursor, Object columnName, Boolean defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                // Only a stored 1 counts as true; 0, 2 or -1 all read as false.
                defaultValue = cursor.getInt(columnIndex) == 1;
            }
        }
        return defaultValue;
    }

    public static byte[] getBlob(Cursor cursor, Object columnName) {
        return getBlob(cursor, columnName, null);
    }

    /**
     * Returns the cursor's byte array for the column, or defaultValue unchanged when nothing is
     * read.
     */
    public static byte[] getBlob(Cursor cursor, Object columnName, byte[] defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getBlob(columnIndex);
            }
        }
        return defaultValue;
    }

    public static String getString(Cursor cursor, Object columnName) {
        return getString(cursor, columnName, null);
    }

    public static String getString(Cursor cursor, Object columnName, String defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getString(columnIndex);
            }
        }
        return defaultValue;
    }

    /**
     * A missing or NULL column reads as 0, the same as a stored 0; use getLongObject to tell them
     * apart.
     */
    public static long getLong(Cursor cursor, Object columnName) {
        return getLong(cursor, columnName, 0L);
    }

    public static Long getLongObject(Cursor cursor, Object columnName) {
        return getLongObject(cursor, columnName, null);
    }

    public static long getLong(Cursor cursor, Object columnName, long defaultValue) {
        Long longObject = getLongObject(cursor, columnName, null);
        return longObject == null ? defaultValue : longObject;
    }

    public static Long getLongObject(Cursor cursor, Object columnName, Long defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getLong(columnIndex);
            }
        }
        return defaultValue;
    }

    /**
     * Like getLong, a missing or NULL column gives 0, while getInteger returns null instead.
     */
    public static int getInt(Cursor cursor, Object columnName) {
        return getInt(cursor, columnName, 0);
    }

    public static int getInt(Cursor cursor, Object columnName, int defaultValue) {
        Integer intObj = getInteger(cursor, columnName, null);
        return intObj == null ? defaultValue : intObj;
    }

    public static Integer getInteger(Cursor cursor, Object columnName) {
        return getInteger(cursor, columnName, null);
    }

    public static Integer getInteger(Cursor cursor, Object columnName, Integer defaultValue) {
        if (cursor != null && columnName != null) {
            int columnIndex = cursor.getColumnIndex(columnName.toString());
            if (columnIndex >= 0 && !cursor.isNull(columnIndex)) {
                defaultValue = cursor.getInt(columnIndex);
            }
        }
        return defaultValue;
    }
}
