/*
 * Represents an owner record that moves between a SQLite table, JSON and a Parcel, and keeps its
 * logo and image binaries as BinaryFileStore files named by cache keys. Static methods return
 * lists of SQL statements for schema changes: added columns, and two table rebuilds that rename
 * the table, recreate it, copy named columns and drop the backup. Instance methods map the fields
 * to and from Cursor, ContentValues and JSON. fillFromJson also normalizes the system code and
 * writes received binaries to files, while toJson only reports update dates for files that exist.
 */
package com.brivono.fs.trframework;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OwnerData extends Object implements DbRecord, JsonParcelable {
    public Long id;
    public String name;
    public String systemCode;
    public String address;
    public String email;
    public String phone;
    public long lastLogoUpdate;
    public String webUrl;
    public Boolean inventoryOwner;
    public Boolean meteringRequired;
    public ArrayList<ImageData> images;


    /**
     * Maps each base-schema column name to its SQL type, with no web_url or inventory columns. It
     * returns a new mutable map so that columnsWithWebUrl can add to it. The logo_path column has
     * no matching field in this class.
     */
    public static Map<String, String> baseColumns() {
        Map<String, String> columns = new HashMap<>();
        columns.put("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("name", "TEXT");
        columns.put("system_code", "TEXT");
        columns.put("address", "TEXT");
        columns.put("email", "TEXT");
        columns.put("phone", "TEXT");
        columns.put("last_logo_update", "INTEGER(8)");
        columns.put("logo_path", "TEXT");
        return columns;
    }

    /**
     * Lists the same columns as baseColumns and is the copy list in migrationsV2, so the two must
     * name the same columns.
     */
    public static String[] columnNames() {
        return new String[]{"id", "name", "system_code", "address", "email", "phone", "last_logo_update", "logo_path"};
    }

    //region WebUrl
    public static ArrayList<String> webUrlColumnSql() {
        ArrayList<String> sqlList = new ArrayList<>();
        // Adds web_url to the existing table in place instead of rebuilding it.
        sqlList.add(SqlUtils.addColumn("tr_owner_data", "web_url", "TEXT"));
        return sqlList;
    }

    public static Map<String, String> columnsWithWebUrl() {
        Map<String, String> columns = baseColumns();
        columns.put("web_url", "TEXT");
        return columns;
    }

    /**
     * Lists the columns of columnsWithWebUrl and is the copy list used by migrationsV3.
     */
    public static String[] columnNamesV3() {
        return new String[]{"id", "name", "system_code", "address", "email", "phone", "last_logo_update", "logo_path", "web_url"};
    }

    /**
     * The statements must run in list order. The rename frees the table name for createTable, rows
     * are then copied by the listed column names, and only then is the backup dropped. The rebuilt
     * table has only the baseColumns columns.
     */
    public static ArrayList<String> migrationsV2() {
        ArrayList<String> sqlList = new ArrayList<>();
        String originalTableName = "tr_owner_data";
        String tempTableName = "tr_owner_data_old_v2";

        // Back up the table, recreate it, copy the data into it and drop the backup table
        sqlList.add(SqlUtils.renameTable(originalTableName, tempTableName));
        sqlList.add(SqlUtils.createTable(originalTableName, baseColumns(), null));
        sqlList.add(SqlUtils.copyTable(tempTableName, originalTableName, columnNames()));
        sqlList.add(SqlUtils.dropTable(tempTableName));

        return sqlList;
    }
    //endregion

    public String getLogoCacheKey() {
        // A null id formats as the text null with %d. For example, id 42 gives OwnerLogo_42, and a
        // null id gives OwnerLogo_null.
        return String.format(Locale.US, "OwnerLogo_%d", this.id);
    }

    //region Inventory Owner
    public static ArrayList<String> inventoryColumnSql() {
        ArrayList<String> sqlList = new ArrayList<>();
        // Both flags are stored as INTEGER(1) holding 1 or 0, matching readFromCursor and
        // toContentValues.
        sqlList.add(SqlUtils.addColumn("tr_owner_data", "is_inventory_owner", "INTEGER(1)"));
        sqlList.add(SqlUtils.addColumn("tr_owner_data", "metering_required", "INTEGER(1)"));
        return sqlList;
    }

    /**
     * Uses the same rename, create, copy and drop sequence as migrationsV2, but rebuilds with
     * web_url. The rebuilt table has no is_inventory_owner or metering_required column, because
     * columnsWithWebUrl does not list them.
     */
    public static ArrayList<String> migrationsV3() {
        ArrayList<String> sqlList = new ArrayList<>();
        String originalTableName = "tr_owner_data";
        String tempTableName = "tr_owner_data_old_v3";

        // Back up the table, recreate it with the web_url column, copy the data into it and drop the backup table
        sqlList.add(SqlUtils.renameTable(originalTableName, tempTableName));
        sqlList.add(SqlUtils.createTable(originalTableName, columnsWithWebUrl(), null));
        sqlList.add(SqlUtils.copyTable(tempTableName, originalTableName, columnNamesV3()));
        sqlList.add(SqlUtils.dropTable(tempTableName));

        return sqlList;
    }
    //endregion


    //region Getters

    @Override
    public final String getTableName() {
        return "tr_owner_data";
    }

    @Override
    public String[] getColumnNames() {
        // This array and getColumnTypes are matched by index. For example, index 6 is
        // last_logo_update and its type is INTEGER(8).
        return new String[]{"id", "name", "system_code", "address", "email", "phone", "last_logo_update", "logo_path", "web_url", "is_inventory_owner", "metering_required"};
    }

    @Override
    public String[] getColumnTypes() {
        return new String[]{"INTEGER PRIMARY KEY AUTOINCREMENT", "TEXT", "TEXT", "TEXT", "TEXT", "TEXT", "INTEGER(8)", "TEXT", "TEXT", "INTEGER(1)", "INTEGER(1)"};
    }

    @Override
    public final String getWhereClause() {
        // Rows are matched by id alone, and getWhereArgs fills the single placeholder.
        return String.format("%s = ?", "id");
    }

    @Override
    public final String[] getWhereArgs() {
        // String.valueOf turns a null id into the argument string null.
        return new String[] {String.valueOf(this.getId())};
    }

    @Override
    public final String getOrderBy() {
        return null;
    }

    public Long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getSystemCode() {
        return this.systemCode;
    }

    public String getAddress() {
        return this.address;
    }

    public String getEmail() {
        return this.email;
    }

    public Boolean getInventoryOwner() {
        return this.inventoryOwner;
    }

    public Boolean getMeteringRequired() {
        return this.meteringRequired;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public long getLastLogoUpdate() {
        return this.lastLogoUpdate;
    }
    //endregion

    //region Setters
    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSystemCode(String code) {
        this.systemCode = code;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInventoryOwner(Boolean inventoryOwner) {
        this.inventoryOwner = inventoryOwner;
    }

    public void setMeteringRequired(Boolean meteringRequired) {
        this.meteringRequired = meteringRequired;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void setLastLogoUpdate(long lastLogoUpdate) {
        this.lastLogoUpdate = lastLogoUpdate;
    }

    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading both go through ParcelJsonHelper, so the two directions must keep
        // using the same helper to stay in step.
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    @Override
    public void readFromParcel(Parcel src) {
        ParcelJsonHelper.readFromParcel(this, src);
    }

    @Override
    public String toString() {
        try {
            // If formatting throws, for example while formatting lastLogoUpdate, the method falls
            // back to the default Object string.
            return String.format(Locale.US, "id: %d, name: %s, systemCode: %s, phone: %s, address: %s, webUrl: %s, inventoryOwner: %s, meteringRequired: %s, lastLogoUpdate: %s", this.id, this.name, this.systemCode, this.phone, this.address, this.webUrl, this.inventoryOwner, this.meteringRequired, DateTimeUtils.formatEpochUtc(this.lastLogoUpdate));
        }
        catch (Exception ex) { }
        return super.toString();
    }

    @Override
    public void readFromCursor(Cursor cursor) {
        // Columns are found by name, so the cursor must supply every column read here, including
        // web_url and both inventory columns.
        this.setId(cursor.getLong(cursor.getColumnIndex("id")));
        this.setName(cursor.getString(cursor.getColumnIndex("name")));
        this.setSystemCode(cursor.getString(cursor.getColumnIndex("system_code")));
        this.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        this.setWebUrl(cursor.getString(cursor.getColumnIndex("web_url")));
        this.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        this.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        this.setLastLogoUpdate(cursor.getLong(cursor.getColumnIndex("last_logo_update")));
        // Only a stored value of 1 becomes true, and any other number becomes false.
        this.setInventoryOwner(cursor.getInt(cursor.getColumnIndex("is_inventory_owner")) == 1 ? true : false);
        this.setMeteringRequired(cursor.getInt(cursor.getColumnIndex("metering_required")) == 1 ? true : false);
    }



    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        ContentValuesUtils.putLong(values, "id", this.getId());
        ContentValuesUtils.putString(values,"name", this.getName());
        ContentValuesUtils.putString(values,"system_code", this.getSystemCode());
        ContentValuesUtils.putString(values,"address", this.getAddress());
        ContentValuesUtils.putString(values,"web_url", this.getWebUrl());
        ContentValuesUtils.putString(values,"email", this.getEmail());
        ContentValuesUtils.putString(values,"phone", this.getPhone());
        ContentValuesUtils.putLong(values, "last_logo_update", this.getLastLogoUpdate());
        // Both Boolean flags are unboxed for the ternary, so they must be non-null before this is
        // called.
        ContentValuesUtils.putInt(values, "is_inventory_owner", this.getInventoryOwner() ? 1 : 0);
        ContentValuesUtils.putInt(values, "metering_required", this.getMeteringRequired() ? 1 : 0);
        return values;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jsonOwner = new JSONObject();
        // Only the id, the logo date and each image's name and date are written. Name, address and
        // the other text fields that fillFromJson reads are not.
        JsonUtils.put(jsonOwner, "ID", this.id);

        // Owner logo
        long logoUpdateMillis = 0;
        String logoCacheKey = this.getLogoCacheKey();
        boolean logoExists = BinaryFileStore.doesBinaryFileExist(logoCacheKey);
        // The stored update date is reported only when the logo file exists. Otherwise the date is
        // formatted from 0 millis.
        if (logoExists) {
            logoUpdateMillis = this.lastLogoUpdate;
        }
        JSONObject logoObject = new JSONObject();
        // Logo binary data is not added to the JSON
        JsonUtils.put(logoObject, "BinaryUpdateDate", DateTimeUtils.formatUtc(logoUpdateMillis));
        JsonUtils.put(jsonOwner, "Logo", logoObject);

        // Images
        JSONArray imageArray = new JSONArray();

        if (this.images != null) {
            for (ImageData imageData : this.images) {
                JSONObject jsonImage = new JSONObject();
                JsonUtils.put(jsonImage, "Name", imageData.name);

                long imageUpdateMillis = 0;
                // The same rule applies per image: its date is sent only if the file under that
                // image's cache key exists, and otherwise 0 millis is formatted.
                if (BinaryFileStore.doesBinaryFileExist(imageData.getCacheKey())) {
                    imageUpdateMillis = imageData.binaryUpdateDate;
                }
                JsonUtils.put(jsonImage, "BinaryUpdateDate", DateTimeUtils.formatUtc(imageUpdateMillis));
                imageArray.put(jsonImage);
            }
        }
        JsonUtils.put(jsonOwner, "Images", imageArray);

        return jsonOwner;
    }

    @Override
    public final void fillFromJson(JSONObject jsonParent) {
        this.setId(JsonUtils.getLong(jsonParent, "ID"));
        this.setName(JsonUtils.getString(jsonParent, "Name"));
        this.setSystemCode(JsonUtils.getString(jsonParent, "SystemCode"));
        this.setAddress(JsonUtils.getString(jsonParent, "Address"));
        this.setWebUrl(JsonUtils.getString(jsonParent, "WebUrl"));
        this.setEmail(JsonUtils.getString(jsonParent, "Email"));
        this.setPhone(JsonUtils.getString(jsonParent, "Phone"));
        this.setInventoryOwner(JsonUtils.getBoolean(jsonParent, "IsInventoryOwner"));
        this.setMeteringRequired(JsonUtils.getBoolean(jsonParent, "MeteringRequired"));

        // If the system code is set and shorter than 8 digits, parse it as hex and pad it to 8 hex digits
        if (this.systemCode != null && systemCode.length() < 8) {
            long longCode = NumberUtil.parseLong(this.systemCode, 16, 0L);
            this.systemCode = String.format(Locale.US, "%08X", longCode);
        }

        // Owner logo
        JSONObject jsonLogo = JsonUtils.getJsonObject(jsonParent, "Logo");
        if (jsonLogo != null) {
            byte[] binaryData = JsonUtils.getBytes(jsonLogo, "BinaryData");
            // The logo date is set even when BinaryData is absent, so a date can exist without a
            // stored file, and toJson then reports 0 millis for the logo.
            setLastLogoUpdate(JsonUtils.getDateMillis(jsonLogo, "BinaryUpdateDate"));
            if (binaryData != null) {
                // Write binary data as file
                BinaryFileStore.saveBinaryFile(this.getLogoCacheKey(), binaryData);
            }
        }

        // Optional image data
        this.images = JsonUtils.parseArray(ImageData.class, JsonUtils.getJsonArray(jsonParent, "Images"));
        // images is replaced on every call and may be null. Each image takes this owner's id, so
        // setId must have run first, as it does at the top of this method.
        if (this.images != null) {
            // Set the owner id on each image and write its binary data as file
            for (ImageData image : this.images) {
                image.ownerId = this.id;
                if (image.binaryData != null) {
                    // Each image file is named by that image's own cache key, separate from the
                    // logo key.
                    BinaryFileStore.saveBinaryFile(image.getCacheKey(), image.binaryData);
                }
            }
        }
    }
}
