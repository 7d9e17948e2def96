/*
 * Carries one firmware image between three forms: the server's JSON, an Android Parcel and a
 * tr_firmware_image row. JSON uses the server's key names, the row uses snake_case columns, and
 * the parcel methods hand the object to ParcelJsonHelper. ownerId exists only in the row form,
 * because toJson does not write it and fillFromJson does not read it. An image parsed from JSON
 * therefore has no owner until setOwnerId is called before storing.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One firmware image of a firmware set (table tr_firmware_image): which component it is for, its
 * version and the file that holds it.
 */
public class FirmwareImage implements DbRecord, JsonParcelable {
    public Long firmwareImageId;
    public Long firmwareSetId;
    public Long ownerId;
    public int component;
    public String version;
    public String fileName;

    public static FirmwareImage fromJson(JSONObject json, Object key) {
        // key is turned into text with toString before the lookup, so a null key throws.
        return JsonUtils.getObject(FirmwareImage.class, json, key.toString());
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "FirmwareImage_ID", firmwareImageId);
        JsonUtils.put(json, "FirmwareSet_ID", firmwareSetId);
        // component is a primitive int, so 0 is written when it was never set.
        JsonUtils.put(json, "Component", component);
        JsonUtils.put(json, "Version", version);
        JsonUtils.put(json, "FileName", fileName);
        return json;
    }

    @Override
    public void fillFromJson(JSONObject jObj) {
        firmwareImageId = JsonUtils.getNullableLong(jObj, "FirmwareImage_ID");
        firmwareSetId = JsonUtils.getNullableLong(jObj, "FirmwareSet_ID");
        // A primitive field, so the value can never be null in any of the three forms.
        component = JsonUtils.getInt(jObj, "Component");
        version = JsonUtils.getString(jObj, "Version");
        fileName = JsonUtils.getString(jObj, "FileName");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        ParcelJsonHelper.readFromParcel(this, in);
    }

    @Override
    public String getTableName() {
        return "tr_firmware_image";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"firmware_image_id", "firmware_set_id", "owner_id", "component", "version", "file_name"};
    }

    @Override
    public String[] getColumnTypes() {
        // INTEGER(4) for the component and INTEGER(8) for the ids; SQLite gives both INTEGER
        // affinity.
        return new String[]{"INTEGER(8)", "INTEGER(8)", "INTEGER(8)", "INTEGER(4)", "TEXT", "TEXT"};
    }

    @Override
    public String getWhereClause() {
        // Gives "firmware_image_id = ?": the image id alone identifies the row, so the set and
        // owner play no part in matching.
        return String.format(Locale.US, "%s = ?", "firmware_image_id");
    }

    @Override
    public String[] getWhereArgs() {
        // String.valueOf turns a null id into the text "null".
        return new String[]{String.valueOf(firmwareImageId)};
    }

    @Override
    public String getOrderBy() {
        return "firmware_image_id";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtils.putLong(values, "firmware_image_id", firmwareImageId);
        ContentValuesUtils.putLong(values, "firmware_set_id", firmwareSetId);
        ContentValuesUtils.putLong(values, "owner_id", ownerId);
        ContentValuesUtils.putInt(values, "component", component);
        ContentValuesUtils.putString(values, "version", version);
        ContentValuesUtils.putString(values, "file_name", fileName);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        firmwareImageId = CursorUtils.getLongObject(cursor, "firmware_image_id");
        firmwareSetId = CursorUtils.getLongObject(cursor, "firmware_set_id");
        ownerId = CursorUtils.getLongObject(cursor, "owner_id");
        component = CursorUtils.getInt(cursor, "component");
        version = CursorUtils.getString(cursor, "version");
        fileName = CursorUtils.getString(cursor, "file_name");
    }
}
