/*
 * Describes one owner image in three forms: the server's JSON, a Parcel and a tr_owner_photo row.
 * The picture bytes arrive from JSON in binaryData but never reach the row, which keeps only the
 * owner, name and update date; getCacheKey names where the bytes live. ownerId is neither written
 * to nor read from JSON, so an image filled from JSON has no owner until the field is assigned.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One image of an owner (table tr_owner_photo). The picture itself is kept as a binary file under
 * getCacheKey(); the row holds its name and when it was last updated.
 */
public class ImageData implements DbRecord, JsonParcelable {
    public Long ownerId;
    public String name;
    public long binaryUpdateDate;
    public byte[] binaryData;

    public String getCacheKey() {
        // Example: owner 42 and name "front" give "OwnerImage_42_front"; a null owner or name
        // shows as "null".
        return String.format(Locale.US, "OwnerImage_%d_%s", ownerId, name);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // binaryData is left out, so the image bytes never travel in this JSON form.
        JsonUtils.put(json, "Name", name);
        JsonUtils.put(json, "BinaryUpdateDate", binaryUpdateDate);
        return json;
    }

    @Override
    public void fillFromJson(JSONObject jObj) {
        name = JsonUtils.getString(jObj, "Name");
        binaryData = JsonUtils.getBytes(jObj, "BinaryData");
        binaryUpdateDate = JsonUtils.getLong(jObj, "BinaryUpdateDate");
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
        return "tr_owner_photo";
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{"owner_id", "name", "binary_update_date"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER(8)", "TEXT", "INTEGER(8)"};
    }

    @Override
    public String getWhereClause() {
        // Gives "owner_id = ? AND name = ?": owner and name together identify the row.
        return String.format(Locale.US, "%s = ? AND %s = ?", "owner_id", "name");
    }

    @Override
    public String[] getWhereArgs() {
        return new String[]{String.valueOf(ownerId), name};
    }

    @Override
    public String getOrderBy() {
        return "owner_id";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtils.putLong(values, "owner_id", ownerId);
        ContentValuesUtils.putString(values, "name", name);
        // Put directly because binaryUpdateDate is a primitive long, which is always present and 0
        // when never set.
        values.put("binary_update_date", binaryUpdateDate);
        return values;
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        ownerId = CursorUtils.getLongObject(cursor, "owner_id");
        name = CursorUtils.getString(cursor, "name");
        binaryUpdateDate = CursorUtils.getLong(cursor, "binary_update_date");
    }
}
