/*
 * Converts a Java value to the matching ContentValues entry by its runtime type. Every typed
 * helper except putInt forwards to put, so the declared name does not restrict what is stored.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;

/**
 * Puts a record's values into ContentValues for the framework database; a null value is stored
 * as SQL NULL, a boolean as 0 or 1.
 */
public final class ContentValuesUtils {

    public static void put(ContentValues values, String key, Object value) {
        // Null is checked first, since instanceof is false for null and the last branch would call
        // toString on it.
        if (value == null) {
            values.putNull(key);
        } else if (value instanceof String) {
            values.put(key, (String) value);
        } else if (value instanceof Long) {
            values.put(key, (Long) value);
        } else if (value instanceof Integer) {
            values.put(key, (Integer) value);
        } else if (value instanceof Short) {
            values.put(key, (Short) value);
        } else if (value instanceof Byte) {
            values.put(key, (Byte) value);
        } else if (value instanceof Double) {
            values.put(key, (Double) value);
        } else if (value instanceof Float) {
            values.put(key, (Float) value);
        } else if (value instanceof Boolean) {
            // Booleans become integers: true is stored as 1 and false as 0.
            values.put(key, (Boolean) value ? 1 : 0);
        } else if (value instanceof byte[]) {
            values.put(key, (byte[]) value);
        } else {
            // Any other type is stored as its toString text, for example an enum that does not
            // override toString as its constant name.
            values.put(key, value.toString());
        }
    }

    public static void putValue(ContentValues values, String key, Object value) {
        put(values, key, value);
    }

    public static void putString(ContentValues values, String key, Object value) {
        put(values, key, value);
    }

    public static void putLong(ContentValues values, String key, Object value) {
        // A String passed here is still stored as text, because put decides by the value's type.
        put(values, key, value);
    }

    public static void putInteger(ContentValues values, String key, Object value) {
        put(values, key, value);
    }

    public static void putInt(ContentValues values, String key, int value) {
        // Stores the primitive directly, so it never writes SQL NULL.
        values.put(key, value);
    }

    public static void putDouble(ContentValues values, String key, Object value) {
        put(values, key, value);
    }

    public static void putBoolean(ContentValues values, String key, Object value) {
        put(values, key, value);
    }

    public static void putBytes(ContentValues values, String key, byte[] value) {
        put(values, key, value);
    }

    public static void putBlob(ContentValues values, String key, byte[] value) {
        put(values, key, value);
    }
}
