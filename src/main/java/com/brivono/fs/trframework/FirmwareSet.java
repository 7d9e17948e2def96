/*
 * Describes one firmware set, with its scalar details and a list of images, and moves it between
 * JSON, a Parcel and one row of the tr_firmware_set table. fillFromJson reads its own JSON keys
 * and rebuilds the image list. readFromCursor and toContentValues map the seven columns named by
 * getColumnNames. The images travel only through JSON; they have no column and are not stored with
 * the row. Parcel reads and writes go through ParcelJsonHelper.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class FirmwareSet implements DbRecord, JsonParcelable {
    public Long firmwareSetId;
    public String description;
    public Long modifiedDate;
    public String modifiedBy;
    public String product;
    public String version;
    public Long ownerId;
    /**
     * Final list that fillFromJson clears and refills; getImages returns this same list, not a
     * copy.
     */
    public final ArrayList<FirmwareImage> images = new ArrayList<FirmwareImage>();

    @Override
    public JSONObject toJson() {
        return ParcelJsonHelper.toJson(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        ParcelJsonHelper.readFromParcel(this, in);
    }

    /**
     * The JSON keys differ from the column names. Images are cleared first, so a missing or empty
     * Images array leaves the set with no images instead of keeping the old ones.
     */
    @Override
    public final void fillFromJson(JSONObject jObj) {
        setFirmwareSetId(JsonUtils.getLong(jObj, "FirmwareSet_ID"));
        setDescription(JsonUtils.getString(jObj, "Description"));
        setVersion(JsonUtils.getString(jObj, "Version"));
        setModifiedBy(JsonUtils.getString(jObj, "ModifiedBy"));
        setModifiedDate(JsonUtils.getNullableLong(jObj, "ModifedDate"));
        setProduct(JsonUtils.getString(jObj, "Product"));
        setVersion(JsonUtils.getString(jObj, "Version"));

        images.clear();
        ArrayList<FirmwareImage> imgArray = JsonUtils.parseArray(FirmwareImage.class, JsonUtils.getJsonArray(jObj, "Images"));
        if (imgArray != null) {
            images.addAll(imgArray);
        }
    }

    @Override
    public final String getOrderBy() {
        return "firmware_set_id";
    }

    /**
     * Pairs with getWhereClause to give firmware_set_id = ? bound to the id; a null id is bound as
     * the text null.
     */
    @Override
    public final String[] getWhereArgs() {
        return new String[]{String.valueOf(getFirmwareSetId())};
    }

    @Override
    public final String getWhereClause() {
        return String.format("%s = ?", getOrderBy());
    }

    /**
     * Parallel to getColumnTypes: entry i in each array describes the same column. readFromCursor
     * and toContentValues use these same names, so all four must change together.
     */
    @Override
    public String[] getColumnNames() {
        return new String[]{
                "firmware_set_id",
                "desc",
                "modified_date",
                "modified_by",
                "product",
                "version",
                "owner_id"
        };
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{
                "INTEGER(8)",
                "TEXT",
                "INTEGER(8)",
                "TEXT",
                "TEXT",
                "TEXT",
                "INTEGER(8)"
        };
    }

    @Override
    public final String getTableName() {
        return "tr_firmware_set";
    }

    /**
     * Reads the cursor's current row by column name, so the caller must position the cursor first.
     */
    @Override
    public void readFromCursor(Cursor cursor) {
        setFirmwareSetId(cursor.getLong(cursor.getColumnIndex("firmware_set_id")));
        setDescription(cursor.getString(cursor.getColumnIndex("desc")));
        setModifiedDate(cursor.getLong(cursor.getColumnIndex("modified_date")));
        setModifiedBy(cursor.getString(cursor.getColumnIndex("modified_by")));
        setProduct(cursor.getString(cursor.getColumnIndex("product")));
        setVersion(cursor.getString(cursor.getColumnIndex("version")));
        setOwnerId(cursor.getLong(cursor.getColumnIndex("owner_id")));
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues rc = new ContentValues();

        ContentValuesUtils.putLong(rc, "firmware_set_id", getFirmwareSetId());
        ContentValuesUtils.putString(rc, "desc", getDescription());
        ContentValuesUtils.putLong(rc, "modified_date", getModifiedDate());
        ContentValuesUtils.putString(rc, "modified_by", getModifiedBy());
        ContentValuesUtils.putString(rc, "product", getProduct());
        ContentValuesUtils.putString(rc, "version", getVersion());
        ContentValuesUtils.putLong(rc, "owner_id", getOwnerId());

        return rc;
    }

    /**
     * Id 7 with version 1.2 gives "id: 7, version: 1.2"; if formatting fails, the default Object
     * text is returned.
     */
    @Override
    public String toString() {
        String rc;

        try {
            rc = String.format(Locale.US, "id: %d, version: %s", firmwareSetId, version);
        } catch (Exception e) {
            rc = super.toString();
        }

        return rc;
    }

    public void setFirmwareSetId(Long firmwareSetId) {
        this.firmwareSetId = firmwareSetId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setModifiedDate(Long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setModifiedBy(String modifiedBy) {
        this.modifiedBy = modifiedBy;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getDescription() {
        return description;
    }

    public Long getFirmwareSetId() {
        return firmwareSetId;
    }

    public ArrayList<FirmwareImage> getImages() {
        return images;
    }

    public String getModifiedBy() {
        return modifiedBy;
    }

    public Long getModifiedDate() {
        return modifiedDate;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public String getProduct() {
        return product;
    }

    public String getVersion() {
        return version;
    }

}
