// Part of the ActiveAndroid stand-in (not served): what a Model subclass maps to (table name, the
// @Column fields and their column names), the SQL that creates its table, and value conversion.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class TableInfo {
    static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<>();
    private static final Set<Class<?>> CREATED = ConcurrentHashMap.newKeySet();

    final Class<? extends Model> type;
    final String name;
    final List<Field> fields = new ArrayList<>();
    final List<String> columns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        name = table != null ? table.name() : type.getSimpleName();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                columns.add(column.name().isEmpty() ? field.getName() : column.name());
            }
        }
    }

    static TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    /** The table of this type, created on first use if the configuration did not list the type. */
    static String tableOf(Class<? extends Model> type) {
        TableInfo info = of(type);
        // Tables are created lazily here for types the configuration did not list, whereas
        // ActiveAndroid creates its tables when the database is first created, from the configured
        // or scanned models.
        if (!CREATED.contains(type)) {
            info.createIn(ActiveAndroid.getDatabase());
        }
        return info.name;
    }

    static void forgetCreated() {
        CREATED.clear();
    }

    void createIn(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        List<String> indexes = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            Column column = field.getAnnotation(Column.class);
            String columnName = columns.get(i);
            sql.append(", ").append(columnName).append(' ').append(sqlType(field.getType()));
            if (column.unique()) {
                sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
            }
            if (Model.class.isAssignableFrom(field.getType())) {
                @SuppressWarnings("unchecked")
                Class<? extends Model> target = (Class<? extends Model>) field.getType();
                sql.append(" REFERENCES ").append(of(target).name).append('(').append(ID).append(')')
                        .append(" ON DELETE ").append(column.onDelete().name().replace('_', ' '));
            }
            if (column.index()) {
                indexes.add("CREATE INDEX IF NOT EXISTS index_" + name + "_" + columnName + " ON " + name
                        + " (" + columnName + ")");
            }
        }
        db.execSQL(sql.append(')').toString());
        for (String index : indexes) {
            db.execSQL(index);
        }
        CREATED.add(type);
    }

    /**
     * No type serializers are applied in this stub, so a Date or Calendar field maps to TEXT and
     * is written from toString(), whereas ActiveAndroid's built-in serializers store them as
     * INTEGER milliseconds.
     */
    private static String sqlType(Class<?> type) {
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type.isPrimitive() && type != char.class || Number.class.isAssignableFrom(type)
                || type == Boolean.class || Model.class.isAssignableFrom(type)) {
            return "INTEGER";
        }
        return "TEXT";
    }

    ContentValues toValues(Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (int i = 0; i < fields.size(); i++) {
            Object value = toSql(fields.get(i).get(model));
            String column = columns.get(i);
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Long) {
                values.put(column, (Long) value);
            } else if (value instanceof Double) {
                values.put(column, (Double) value);
            } else {
                values.put(column, (String) value);
            }
        }
        return values;
    }

    /** A Java value as SQLite stores it: Long, Double, String or null. */
    static Object toSql(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Float || value instanceof Double) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Model) {
            return ((Model) value).getId();
        }
        return value.toString();
    }

    void load(Model model, Cursor cursor, Map<String, Model> loading) throws IllegalAccessException {
        for (int i = 0; i < fields.size(); i++) {
            int index = cursor.getColumnIndex(columns.get(i));
            if (index < 0) {
                continue;
            }
            Field field = fields.get(i);
            Class<?> t = field.getType();
            if (cursor.isNull(index)) {
                if (!t.isPrimitive()) {
                    field.set(model, null);
                }
                continue;
            }
            Object value;
            if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == short.class || t == Short.class) {
                value = cursor.getShort(index);
            } else if (t == byte.class || t == Byte.class) {
                value = (byte) cursor.getInt(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) != 0;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(index);
                value = s.isEmpty() ? '\0' : s.charAt(0);
            } else if (t.isEnum()) {
                value = enumValue(t, cursor.getString(index));
            } else if (Model.class.isAssignableFrom(t)) {
                @SuppressWarnings("unchecked")
                Class<? extends Model> target = (Class<? extends Model>) t;
                value = Model.load(target, cursor.getLong(index), loading);
            } else {
                value = cursor.getString(index);
            }
            field.set(model, value);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
