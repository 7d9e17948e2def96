/*
 * Writes values into org.json objects and reads them back without throwing, turning Java types
 * that JSON lacks into JSON forms and back again. On the write side, put sends each value through
 * toJsonValue, which turns nested maps back into objects through toJsonObject. On the read side,
 * every getter starts at opt, so a null object, a null key, a missing key and an explicit JSON
 * null all look the same, and the typed getters then coerce what they find. Records are read
 * through fromJson, which builds one by reflection and fills it; parseArray repeats that over an
 * array and drops whatever cannot be read.
 */
package com.brivono.fs.trframework;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * JSON access that answers defaults instead of throwing. Records that implement JsonParcelable
 * are written through toJson and read back through a no-argument constructor and fillFromJson;
 * byte arrays travel as Base64 and dates as epoch milliseconds.
 */
public final class JsonUtils {

    /**
     * The key's toString is used as the name. A JSONException, such as org.json raises for a NaN
     * or infinite double, is logged and that entry is skipped rather than thrown.
     */
    public static void put(JSONObject json, Object key, Object value) {
        try {
            json.put(key.toString(), toJsonValue(value));
        } catch (JSONException e) {
            Logger2.logException(JsonUtils.class, "put", e);
        }
    }

    public static void safePut(JSONObject json, Object key, Object value) {
        put(json, key, value);
    }

    /**
     * Null becomes JSONObject.NULL so the key stays present with an explicit null, because
     * org.json's put with a plain null removes the key. A Date becomes its epoch milliseconds, an
     * enum its constant name, and a Map a nested object. Anything else, including lists and other
     * arrays, is returned unchanged.
     */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof JsonParcelable) {
            return ((JsonParcelable) value).toJson();
        } else if (value instanceof byte[]) {
            // NO_WRAP keeps the text on one line; getBytes decodes with DEFAULT, which accepts it.
            return Base64.encodeToString((byte[]) value, Base64.NO_WRAP);
        } else if (value instanceof Date) {
            return ((Date) value).getTime();
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof Map) {
            return toJsonObject((Map<?, ?>) value);
        }
        return value;
    }

    /**
     * Each entry goes through put, so nested values are converted and an entry that fails is
     * skipped without losing the others.
     */
    public static JSONObject toJsonObject(Map<?, ?> map) {
        JSONObject json = new JSONObject();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            put(json, entry.getKey(), entry.getValue());
        }
        return json;
    }

    public static JSONObject parse(String text) {
        return parseObject(text);
    }

    /**
     * Null text gives null without logging. Malformed text, or text holding a JSON array rather
     * than an object, is logged and also gives null.
     */
    public static JSONObject parseObject(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            Logger2.logException(JsonUtils.class, "parseObject", e);
            return null;
        }
    }

    /**
     * Every getter starts here, so absent and JSON null give the same default.
     */
    private static Object opt(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.opt(key);
    }

    /**
     * Any present value is stringified: the number 5 reads as "5", and a nested object reads as
     * its JSON text.
     */
    public static String getString(JSONObject json, String key) {
        Object value = opt(json, key);
        return value == null ? null : value.toString();
    }

    public static boolean getBoolean(JSONObject json, String key) {
        Object value = opt(json, key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // A string matches case-insensitively, so "TRUE" and "1" both give true. A stored integer
        // 1 also gives true through its text "1", while 2 or a missing key gives false.
        return value != null && ("true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString()));
    }

    public static Long getNullableLong(JSONObject json, String key) {
        Object value = opt(json, key);
        // A fractional number is truncated, so 3.9 reads as 3. Strings go to NumberUtil, which
        // trims them, so " 42 " gives 42 and "abc" gives null.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? null : NumberUtil.parseLong(value.toString(), null);
    }

    public static long getLong(JSONObject json, String key) {
        Long value = getNullableLong(json, key);
        return value == null ? 0L : value;
    }

    public static Long getDateMillis(JSONObject json, String key) {
        return getNullableLong(json, key);
    }

    public static Integer getInteger(JSONObject json, String key) {
        Long value = getNullableLong(json, key);
        // intValue narrows without a range check, so a stored 4294967297 reads as 1.
        return value == null ? null : value.intValue();
    }

    public static int getInt(JSONObject json, String key) {
        Integer value = getInteger(json, key);
        return value == null ? 0 : value;
    }

    public static Double getDouble(JSONObject json, String key, Double fallback) {
        Object value = opt(json, key);
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // A numeric string such as "2.5" is parsed, while a missing or unparsable value gives
            // the caller's fallback.
            return value == null ? fallback : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public static byte[] getBytes(JSONObject json, String key) {
        String value = getString(json, key);
        try {
            // Text that is not valid Base64 gives null rather than an exception.
            return value == null ? null : Base64.decode(value, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static JSONObject getJsonObject(JSONObject json, String key) {
        return safeGet(JSONObject.class, json, key);
    }

    public static JSONArray getJsonArray(JSONObject json, String key) {
        return safeGet(JSONArray.class, json, key);
    }

    public static JSONArray getArray(JSONObject json, String key) {
        return getJsonArray(json, key);
    }

    /**
     * The value under key when it is of the given type, else null.
     */
    public static <T> T safeGet(Class<T> type, JSONObject json, String key) {
        Object value = opt(json, key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public static <T> T getValue(Class<T> type, JSONObject json, String key) {
        return safeGet(type, json, key);
    }

    /**
     * The record under key, read through fillFromJson; null when absent.
     */
    public static <T extends JsonParcelable> T getObject(Class<T> type, JSONObject json, String key) {
        return fromJson(type, getJsonObject(json, key));
    }

    /**
     * Only reflective failures are caught here: a missing or inaccessible no-argument constructor,
     * or one that throws, is logged and gives null. Anything thrown from fillFromJson is not
     * caught.
     */
    public static <T extends JsonParcelable> T fromJson(Class<T> type, JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            T record = type.getDeclaredConstructor().newInstance();
            record.fillFromJson(json);
            return record;
        } catch (ReflectiveOperationException e) {
            Logger2.logException(JsonUtils.class, "fromJson", e);
            return null;
        }
    }

    /**
     * The result is never null: a null array gives an empty list, and elements that are not
     * objects or that fromJson cannot build are left out, so positions are not kept.
     */
    public static <T extends JsonParcelable> ArrayList<T> parseArray(Class<T> type, JSONArray array) {
        ArrayList<T> records = new ArrayList<>();
        for (JSONObject item : toObjectList(array)) {
            T record = fromJson(type, item);
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    public static ArrayList<JSONObject> toObjectList(JSONArray array) {
        ArrayList<JSONObject> items = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for strings, numbers and nested arrays, so those
                // elements are skipped.
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public static HashMap<String, String> toStringMap(JSONObject json) {
        HashMap<String, String> map = new HashMap<>();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A JSON null becomes a null map value through getString, and a nested object
                // becomes its text.
                map.put(key, getString(json, key));
            }
        }
        return map;
    }
}
