// Stand-in for ActiveAndroid's Model (not served): a row of the table its subclass's @Table names,
// keyed by the Id column; save() inserts or updates it, delete() removes it.
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class Model {
    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        TableInfo info = TableInfo.of(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo.tableOf(getClass());
        try {
            android.content.ContentValues values = info.toValues(this);
            // With an id set but no matching row, this stub inserts the row under that id, whereas
            // ActiveAndroid's save() updates whenever the id is set and inserts only when it is
            // null.
            if (mId != null && db.update(info.name, values, TableInfo.ID + " = ?",
                    new String[]{String.valueOf(mId)}) > 0) {
                return mId;
            }
            if (mId != null) {
                values.put(TableInfo.ID, mId);
            }
            long id = db.insert(info.name, null, values);
            mId = id == -1 ? mId : Long.valueOf(id);
            return mId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void delete() {
        if (mId == null) {
            return;
        }
        ActiveAndroid.getDatabase().delete(TableInfo.tableOf(getClass()), TableInfo.ID + " = ?",
                new String[]{String.valueOf(mId)});
        mId = null;
    }

    /** The rows of another model's table whose column foreignKey refers to this row. */
    protected final <T extends Model> List<T> getMany(Class<T> type, String foreignKey) {
        return new com.activeandroid.query.Select().from(type).where(foreignKey + " = ?", getId()).execute();
    }

    /** Rows of a query over this type's table, as models. */
    static <T extends Model> List<T> fromCursor(Class<? extends Model> type, Cursor cursor,
                                                 Map<String, Model> loading) {
        List<T> models = new ArrayList<>();
        try {
            int idIndex = cursor.getColumnIndexOrThrow(TableInfo.ID);
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // Instances are shared only within this one load through the loading map, unlike
                // ActiveAndroid, which keeps a process-wide entity cache across queries.
                String key = type.getName() + '#' + id;
                Model model = loading.get(key);
                if (model == null) {
                    model = type.getDeclaredConstructor().newInstance();
                    model.mId = id;
                    loading.put(key, model);
                    TableInfo.of(type).load(model, cursor, loading);
                }
                @SuppressWarnings("unchecked")
                T t = (T) model;
                models.add(t);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build " + type.getName() + " from a row", e);
        } finally {
            cursor.close();
        }
        return models;
    }

    static <T extends Model> List<T> fromCursor(Class<? extends Model> type, Cursor cursor) {
        return fromCursor(type, cursor, new HashMap<>());
    }

    /** The row of a referenced model, sharing the instances already built for this load. */
    static Model load(Class<? extends Model> type, long id, Map<String, Model> loading) {
        Model known = loading.get(type.getName() + '#' + id);
        if (known != null) {
            return known;
        }
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT * FROM " + TableInfo.tableOf(type)
                + " WHERE " + TableInfo.ID + " = ?", new String[]{String.valueOf(id)});
        List<Model> rows = fromCursor(type, cursor, loading);
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return mId != null && obj instanceof Model && obj.getClass() == getClass()
                && mId.equals(((Model) obj).mId);
    }

    @Override
    public int hashCode() {
        return mId != null ? 31 * getClass().hashCode() + mId.hashCode() : super.hashCode();
    }
}
