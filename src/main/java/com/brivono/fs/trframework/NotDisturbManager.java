/*
 * Maps one debug-log entry onto a database row. getColumnNames and getColumnTypes are parallel
 * arrays, so the column at each position has the type at the same position. toContentValues and
 * readFromCursor convert between fields and columns by those names. The id column autoincrements,
 * so a new entry leaves id null and gets its id from the database. Rows are matched by id and
 * listed in timestamp order.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Locale;

/**
 * One row of the framework's debug log (table tr_debug_log): when and where something happened,
 * its level, message and tags, the phone it happened on and how long it took.
 */
public class NotDisturbManager implements DbRecord {

    /**
     * Stored by ordinal (Debug 0, Info 1, Warning 2, Error 3), so reordering or inserting
     * constants changes what rows already stored mean.
     */
    public enum LogLevel {
        Debug,
        Info,
        Warning,
        Error
    }

    /**
     * Null for an entry not yet stored; toContentValues then leaves the column out.
     */
    public Long id;
    public long timestamp;
    public LogLevel level = LogLevel.Debug;
    public String source;
    public String operation;
    public String function;
    public String message;
    public String tags;
    public String deviceInfo;
    public Long duration;
    public Long serialNumber;
    public long eventTimestamp;

    public NotDisturbManager() {
    }

    public Long getId() {
        return id;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setSerialNumber(Long serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setEventTimestamp(long eventTimestamp) {
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public String getTableName() {
        return "tr_debug_log";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"id", "timestamp", "level", "source", "operation", "function", "message", "tags",
                "device_info", "duration", "serial_number", "event_timestamp"};
    }

    @Override
    public String[] getColumnTypes() {
        // Position matters: id takes the autoincrement key, and timestamp, duration, serial_number
        // and event_timestamp take INTEGER(8).
        return new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "INTEGER(8)", "INTEGER(4)", "TEXT", "TEXT", "TEXT", "TEXT",
                "TEXT", "TEXT", "INTEGER(8)", "INTEGER(8)", "INTEGER(8)"};
    }

    @Override
    public String getWhereClause() {
        return String.format(Locale.US, "%s = ?", "id");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{String.valueOf(id)};
    }

    @Override
    public String getOrderBy() {
        return "timestamp";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // With id left out, AUTOINCREMENT picks the next id; with one given, that exact row id is
        // written.
        if (id != null) {
            values.put("id", id);
        }
        values.put("timestamp", timestamp);
        values.put("level", level.ordinal());
        ContentValuesUtils.putString(values, "source", source);
        ContentValuesUtils.putString(values, "operation", operation);
        ContentValuesUtils.putString(values, "function", function);
        ContentValuesUtils.putString(values, "message", message);
        ContentValuesUtils.putString(values, "tags", tags);
        ContentValuesUtils.putString(values, "device_info", deviceInfo);
        ContentValuesUtils.putLong(values, "duration", duration);
        ContentValuesUtils.putLong(values, "serial_number", serialNumber);
        values.put("event_timestamp", eventTimestamp);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // id, duration and serial_number use the object getter, matching their nullable Long
        // fields, while timestamps and level are read as primitives.
        id = CursorUtils.getLongObject(cursor, "id");
        timestamp = CursorUtils.getLong(cursor, "timestamp");
        // The stored ordinal indexes values() directly, so only 0 to 3 map to a level; any other
        // number makes this line throw.
        level = LogLevel.values()[CursorUtils.getInt(cursor, "level")];
        source = CursorUtils.getString(cursor, "source");
        operation = CursorUtils.getString(cursor, "operation");
        function = CursorUtils.getString(cursor, "function");
        message = CursorUtils.getString(cursor, "message");
        tags = CursorUtils.getString(cursor, "tags");
        deviceInfo = CursorUtils.getString(cursor, "device_info");
        duration = CursorUtils.getLongObject(cursor, "duration");
        serialNumber = CursorUtils.getLongObject(cursor, "serial_number");
        eventTimestamp = CursorUtils.getLong(cursor, "event_timestamp");
    }
}
