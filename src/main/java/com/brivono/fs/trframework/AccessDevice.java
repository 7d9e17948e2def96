/*
 * Tracks one access device seen over Bluetooth by merging a Beacon's live signal with a
 * CookieRecord's stored permission details. updateFromRecords copies those records in and then
 * calls updateAverageRssi, which smooths the signal and in turn calls updateIntentRegion to decide
 * whether the device has stayed strong long enough to count as near. toJson and fillFromJson
 * mirror each other with the same keys, and the Parcelable support writes and reads exactly that
 * JSON string, so a field left out of toJson does not survive a parcel round trip. reset clears
 * the tracking state and keeps the identity fields.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public final class AccessDevice implements Parcelable {
    public String serialNumber;
    public String deviceName;
    public String deviceDescription;
    /**
     * Raw signal from the latest reading; updateFromRecords and reset put -127 here when there is
     * no peripheral reading.
     */
    public Integer lastRssi;
    /**
     * Smoothed signal kept by updateAverageRssi; it is null until the first sample after
     * construction or reset, and rssiComparator then treats it as the weakest value.
     */
    public Integer averageRssi;
    public String accessCategory;
    public String accessCategoryDescription;
    public Long accessStartDate;
    public Long accessEndDate;
    public String ownerName;
    public Long lastUpdated;
    public Long permissionId;
    public String permissionName;
    public String permissionDescription;
    public String cardCategoryName;
    public String cardCategoryDescription;
    public String setId;
    public Double latitude;
    public Double longitude;
    /**
     * The no-argument constructor sets this to TRUE; otherwise it only comes from JSON.
     */
    public Boolean isNew;
    /**
     * Holds the code from the last peripheral that reported one, or from setTransaction;
     * updateFromRecords never clears it.
     */
    public long brokerSystemCode;
    /**
     * Final and never replaced, only cleared and refilled, so anyone holding this map sees later
     * updates.
     */
    public final HashMap<String, String> metaData = new HashMap<String, String>();
    public boolean hasKdp = false;
    public boolean hasKop = false;
    /**
     * updateFromRecords sets these true from the session type (51 or 52) and never sets them
     * false, so they stay set until fillFromJson overwrites them.
     */
    public boolean isKdp = false;
    public boolean isKop = false;
    public Beacon peripheral;
    public CookieRecord authSession;
    public BleErrorCode transaction;
    public boolean isWithinIntentRegion;
    /**
     * The moment the average first reached the intent threshold in the current run; it is null
     * whenever the average is below the threshold.
     */
    public Long intentEnterTime;
    public boolean didEnterIntentRegion;
    public boolean didExitIntentRegion;
    public Long firstSeen;
    public Long enterDelay;

    /**
     * Three-way compare of two signal values, with the sign flipped for descending order. For -60
     * and -70 it returns 1 ascending and -1 descending, and equal values give 0. Both arguments
     * are unboxed, so callers must pass non-null values, as rssiComparator does.
     */
    public static int compareRssiValues(final Integer arg1, final Integer arg2, final boolean ascending) {
        final int lRssi = arg1;
        final int rRssi = arg2;
        return lRssi < rRssi ? (ascending ? -1 : 1) : (lRssi > rRssi ? (ascending ? 1 : -1) : 0);
    }

    /**
     * Looks up a nested object under the string form of key and builds a device from it; fromJson
     * returns null when it is handed null.
     */
    public static AccessDevice fromJsonField(JSONObject jsonObject, Object key) {
        return AccessDevice.fromJson(JsonUtils.safeGet(JSONObject.class, jsonObject, key.toString()));
    }

    public static int compareRssi(final Integer arg1, final Integer arg2, final boolean ascending) {
        return compareRssiValues(arg1, arg2, ascending);
    }

    /**
     * For null input this returns null, not an empty device. Otherwise the JSON value overwrites
     * the constructor's isNew default.
     */
    public static AccessDevice fromJson(JSONObject jsonObject) {
        AccessDevice rc = null;

        if (jsonObject != null) {
            rc = new AccessDevice();
            rc.fillFromJson(jsonObject);
        }

        return rc;
    }

    /**
     * Sorts by smoothed signal. A device with no average counts as Integer.MIN_VALUE, so it comes
     * first ascending and last descending. If either device is null, the pair compares as equal.
     */
    public static Comparator<AccessDevice> rssiComparator(final boolean ascending) {
        return new Comparator<AccessDevice>() {
            public int compare(AccessDevice arg1, AccessDevice arg2) {
                int relation = 0;

                if ( (arg1 != null) && (arg2 != null) ) {
                    Integer lRssi = arg1.getAverageRssiOrMin();
                    Integer rRssi = arg2.getAverageRssiOrMin();
                    relation = compareRssi(lRssi, rRssi, ascending);
                }

                return relation;
            }
        };
    }

    public AccessDevice() {
        isNew = Boolean.TRUE;
    }

    /**
     * Rebuilds a device from the string written by writeToParcel. The no-argument constructor is
     * not run here, so if the string does not parse, every field keeps its Java default and isNew
     * stays null.
     */
    public AccessDevice (Parcel in) {
        String jsonString = in.readString();
        JSONObject jObj = JsonUtils.parseObject(jsonString);

        if (jObj != null) {
            fillFromJson(jObj);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Milliseconds since lastUpdated, or null when the device has never been updated.
     */
    public final Long timeSinceUpdate() {
        Long rc = null;

        if (lastUpdated != null) {
            long now = System.currentTimeMillis();
            rc = now - lastUpdated;
        }

        return rc;
    }

    /**
     * These keys must match the ones fillFromJson reads, including lastRssiValue and
     * averageRssiValue, whose names differ from the fields. The transaction, the intent start
     * time, firstSeen and enterDelay are not written, so they are lost through JSON or a parcel.
     */
    public JSONObject toJson() {
        JSONObject j = new JSONObject();
        JsonUtils.put(j, "serialNumber", serialNumber);
        JsonUtils.put(j, "deviceName", deviceName);
        JsonUtils.put(j, "deviceDescription", deviceDescription);
        JsonUtils.put(j, "lastRssiValue", lastRssi);
        JsonUtils.put(j, "averageRssiValue", averageRssi);
        JsonUtils.put(j, "accessCategory", accessCategory);
        JsonUtils.put(j, "accessCategoryDescription", accessCategoryDescription);
        JsonUtils.put(j, "accessStartDate", accessStartDate);
        JsonUtils.put(j, "accessEndDate", accessEndDate);
        JsonUtils.put(j, "ownerName", ownerName);
        JsonUtils.put(j, "lastUpdated", lastUpdated);
        JsonUtils.put(j, "permissionId", permissionId);
        JsonUtils.put(j, "permissionName", permissionName);
        JsonUtils.put(j, "permissionDescription", permissionDescription);
        JsonUtils.put(j, "cardCategoryName", cardCategoryName);
        JsonUtils.put(j, "cardCategoryDescription", cardCategoryDescription);
        JsonUtils.put(j, "setId", setId);
        JsonUtils.put(j, "latitude", latitude);
        JsonUtils.put(j, "longitude", longitude);
        JsonUtils.put(j, "isNew", isNew);
        JsonUtils.put(j, "brokerSystemCode", brokerSystemCode);
        JsonUtils.put(j, "isWithinIntentRegion", isWithinIntentRegion);
        JsonUtils.put(j, "didEnterIntentRegion", didEnterIntentRegion);
        JsonUtils.put(j, "didExitIntentRegion", didExitIntentRegion);
        JsonUtils.put(j, "has_kdp", hasKdp);
        JsonUtils.put(j, "has_kop", hasKop);
        JsonUtils.put(j, "is_kdp", isKdp);
        JsonUtils.put(j, "is_kop", isKop);

        // The session is stored as hex of its raw bytes, which fillFromJson decodes back through
        // CookieRecord.parseData.
        if (authSession != null) {
            String authCookie = HexUtil.bytesToHex(authSession.getData());
            JsonUtils.put(j, "authCookie", authCookie);
        }

        if (peripheral != null) {
            JSONObject peripheralJson = peripheral.toJson();
            JsonUtils.put(j, "peripheral", peripheralJson);
        }

        if (metaData != null) {
            JSONObject mo = JsonUtils.toJsonObject(metaData);
            JsonUtils.put(j, "metaData", mo);
        }

        return j;
    }

    public final boolean hasAuthSession() {
        return (authSession != null);
    }

    public final boolean isPeripheralReady() {
        return (peripheral != null) && (peripheral.isReady());
    }

    public final boolean isPeripheralPaired() {
        return (peripheral != null) && (peripheral.isPaired());
    }

    public final boolean isPeripheralSecure() {
        return (peripheral != null) && (peripheral.isSecure());
    }

    public final boolean isPeripheralLocked() {
        return (peripheral != null) && (peripheral.isLocked());
    }

    /**
     * Replaces the peripheral and session, rebuilds the metadata from the session, and ends by
     * feeding the new sample into the running average. The session's fields are copied before the
     * peripheral's serial fallback, so a non-empty session serial always wins.
     */
    public void updateFromRecords(final Beacon thePeripheral, final CookieRecord theAuthSession, final DiscoverySession session) {
        peripheral = thePeripheral;
        authSession = theAuthSession;
        metaData.clear();
        // Without a peripheral the sample is -127, which pulls the average toward the weakest
        // value.
        lastRssi = -127;

        if (thePeripheral != null) {
            lastRssi = thePeripheral.getRssi();
        }

        if (theAuthSession != null) {
            serialNumber = String.valueOf(theAuthSession.getSerialNumber());
            deviceName = theAuthSession.getDeviceName();
            deviceDescription = theAuthSession.getDeviceDesc();
            accessCategory = theAuthSession.getAccessCategory();
            accessCategoryDescription = theAuthSession.getAccessCategoryDesc();
            ownerName = theAuthSession.getOwnerName();
            permissionId = theAuthSession.getPermissionId();
            permissionName = theAuthSession.getPermissionName();
            permissionDescription = theAuthSession.getPermissionDesc();
            accessStartDate = theAuthSession.getAccessStart();
            accessEndDate = theAuthSession.getAccessEnd();
            cardCategoryName = theAuthSession.getCardCategoryName();
            cardCategoryDescription = theAuthSession.getCardCategoryDesc();
            setId = theAuthSession.getSetId();
            latitude = theAuthSession.getLatitude();
            longitude = theAuthSession.getLongitude();
            metaData.putAll(theAuthSession.getMetaData());

            // A null type becomes -1 and falls to the default branch; 51 marks the device as kop
            // and 52 as kdp.
            int imIntent = (theAuthSession.getType() != null) ? theAuthSession.getType() : -1;
            switch (imIntent) {
                case 51:
                    isKop = true;
                    break;
                case 52:
                    isKdp = true;
                    break;
                default:
                    break;
            }

            // A kop session with serial 0 is treated as having no serial, so the peripheral's
            // serial fills it in at the next step.
            if (isKop && "0".equalsIgnoreCase(serialNumber)) {
                serialNumber = null;
            }
        }

        if ( (thePeripheral != null) && (android.text.TextUtils.isEmpty(serialNumber)) ) {
            serialNumber = String.valueOf(thePeripheral.getSerialNumber());
        }

        // Overwritten only when the peripheral carries a system code; otherwise the earlier value
        // stays.
        if ( (thePeripheral != null) && (thePeripheral.hasSystemCode()) ) {
            brokerSystemCode = thePeripheral.getSystemCode();
        }

        updateAverageRssi(lastRssi, session);
    }

    public final CookieRecord getAuthSession() {
        return authSession;
    }

    /**
     * The smoothed signal must stay at or above minRssi for longer than minElapsedMillis. For
     * example, with -65 and 2000 ms, an average of -60 starts the timer on the first call and
     * reports inside only on a call more than 2 seconds later; any drop below -65 restarts the
     * timer. Either threshold at 0 turns the region off. averageRssi must already be set, which
     * updateAverageRssi ensures.
     */
    public final void updateIntentRegion(final float minRssi,
                                    final float minElapsedMillis) {
        final boolean lastWithinIntentRegion = isWithinIntentRegion;

        if ( (minRssi == 0) || (minElapsedMillis == 0) ) {
            intentEnterTime = null;
            isWithinIntentRegion = false;
        } else {
            if (averageRssi >= minRssi) {
                if (intentEnterTime == null) {
                    intentEnterTime = System.currentTimeMillis();
                }

                isWithinIntentRegion = (getIntentElapsedMillis() > minElapsedMillis);
            } else {
                intentEnterTime = null;
                isWithinIntentRegion = false;
            }
        }

        // Edge flags against the previous call, so each one is true for only the single call where
        // the crossing happens.
        didExitIntentRegion = lastWithinIntentRegion && (!isWithinIntentRegion);
        didEnterIntentRegion = (!lastWithinIntentRegion) && isWithinIntentRegion;
    }

    /**
     * intentEnterTime must be set; updateIntentRegion calls this only right after making sure it
     * is.
     */
    public final long getIntentElapsedMillis() {
        return System.currentTimeMillis() - intentEnterTime;
    }

    public final long getLastUpdatedOrZero() {
        Long rc = getLastUpdated();
        return ((rc != null) ? rc : 0);
    }

    /**
     * Seconds since the last update, with fractions: 2500 ms gives 2.5. Returns 0 when the device
     * has never been updated.
     */
    public final float getSecondsSinceUpdate() {
        Long timeSinceLastUpdate = this.timeSinceUpdate();
        float rc = 0;

        if (timeSinceLastUpdate != null) {
            rc = (float) timeSinceLastUpdate / 1000;
        }

        return rc;
    }

    /**
     * Blends the sample into the running average, using the session's inertia as the weight kept
     * from the old value. It then stamps the update time and refreshes the intent region. Without
     * a session, inertia is 0, so the average becomes the raw sample, and both thresholds are 0,
     * so the region is switched off.
     */
    public final void updateAverageRssi(final int newRssi,
                                  final DiscoverySession session) {

        float minRssi = 0;
        float minElapsedTime = 0;
        float inertia = 0;

        if (session != null) {
            inertia = session.getRssiInertia();
            minRssi = session.getMinIntentRssi();
            minElapsedTime = session.getMinIntentElapsedMillis();
        }

        // A reading of 127 is treated as -127. On the first sample the prior value is the sample
        // itself, so the average starts at that reading.
        int rssiToUse = (newRssi == 127) ? -127 : newRssi;
        int priorValue = (averageRssi != null) ? averageRssi : rssiToUse;

        // An inertia outside of [0, 1] falls back to an even weighting
        if (!(inertia >= 0 && inertia <= 1)) {
            // A NaN inertia fails both comparisons and also lands here.
            inertia = 0.5f;
        }

        // With inertia 0.25, prior -70 and new -50: -50*0.75 + -70*0.25 = -55. The cast truncates
        // toward zero, so -55.5 would become -55.
        averageRssi = (int) ((rssiToUse * (1 - inertia)) + (priorValue * (inertia)));

        lastUpdated = System.currentTimeMillis();
        // Only the first update that has a session in a tracking run records firstSeen; enterDelay
        // is how long after session.startTime that update came.
        if ( (firstSeen == null) && (session != null) ) {
            firstSeen = lastUpdated;
            enterDelay = firstSeen - session.startTime;
        }

        updateIntentRegion(minRssi, minElapsedTime);
    }

    /**
     * Copies only the region flag, both signal values and the update time. intentEnterTime, the
     * edge flags and the identity fields stay as they are. arg1 must not be null.
     */
    public void copyFrom(AccessDevice arg1) {
        isWithinIntentRegion = arg1.isWithinIntentRegion;
        averageRssi = arg1.averageRssi;
        lastRssi = arg1.lastRssi;
        lastUpdated = arg1.lastUpdated;
    }

    /** Forgets the signal and intent-region tracking and the last session, keeping the identity. */
    public void reset() {
        transaction = null;
        lastRssi = -127;
        averageRssi = null;
        isWithinIntentRegion = false;
        intentEnterTime = null;
        didEnterIntentRegion = false;
        didExitIntentRegion = false;
        firstSeen = null;
        enterDelay = null;
    }

    public void markUpdated() {
        lastUpdated = System.currentTimeMillis();
    }

    /**
     * theStatus must not be null, because its systemCode is read. Setting a transaction also
     * counts as an update.
     */
    public final void setTransaction(final BleErrorCode theStatus) {
        transaction = theStatus;
        lastUpdated = System.currentTimeMillis();
        brokerSystemCode = theStatus.systemCode;
    }

    /**
     * Long.valueOf throws NumberFormatException when the serial is null or not a decimal long.
     */
    public final Long getSerialNumberAsLong() {
        return Long.valueOf(serialNumber);
    }

    /**
     * Overwrites each field it reads with whatever the JsonUtils getters return for that key. The
     * peripheral and metadata are rebuilt from scratch, but the session is replaced only when an
     * authCookie is present, so refilling without one keeps the previous session.
     */
    public void fillFromJson(JSONObject jObj) {
        serialNumber = JsonUtils.getString(jObj, "serialNumber");
        deviceName = JsonUtils.getString(jObj, "deviceName");
        deviceDescription = JsonUtils.getString(jObj, "deviceDescription");
        lastRssi = JsonUtils.getInteger(jObj, "lastRssiValue");
        averageRssi = JsonUtils.getInteger(jObj, "averageRssiValue");
        accessCategory = JsonUtils.getString(jObj, "accessCategory");
        accessCategoryDescription = JsonUtils.getString(jObj, "accessCategoryDescription");
        accessStartDate = JsonUtils.getLong(jObj, "accessStartDate");
        accessEndDate = JsonUtils.getLong(jObj, "accessEndDate");
        ownerName = JsonUtils.getString(jObj, "ownerName");
        lastUpdated = JsonUtils.getLong(jObj, "lastUpdated");
        permissionId = JsonUtils.getLong(jObj, "permissionId");
        permissionName = JsonUtils.getString(jObj, "permissionName");
        permissionDescription = JsonUtils.getString(jObj, "permissionDescription");
        cardCategoryName = JsonUtils.getString(jObj, "cardCategoryName");
        cardCategoryDescription = JsonUtils.getString(jObj, "cardCategoryDescription");
        setId = JsonUtils.getString(jObj, "setId");
        latitude = JsonUtils.getDouble(jObj, "latitude", null);
        longitude = JsonUtils.getDouble(jObj, "longitude", null);
        isNew = JsonUtils.getBoolean(jObj, "isNew");
        brokerSystemCode = JsonUtils.getLong(jObj, "brokerSystemCode");
        isWithinIntentRegion = JsonUtils.getBoolean(jObj, "isWithinIntentRegion");
        didEnterIntentRegion = JsonUtils.getBoolean(jObj, "didEnterIntentRegion");
        didExitIntentRegion = JsonUtils.getBoolean(jObj, "didExitIntentRegion");
        hasKdp = JsonUtils.getBoolean(jObj, "has_kdp");
        hasKop = JsonUtils.getBoolean(jObj, "has_kop");
        isKdp = JsonUtils.getBoolean(jObj, "is_kdp");
        isKop = JsonUtils.getBoolean(jObj, "is_kop");

        byte[] data = HexUtil.hexToBytes(JsonUtils.getString(jObj, "authCookie"));
        if (data != null) {
            authSession = new CookieRecord();
            authSession.parseData(data);
        }

        peripheral = null;
        JSONObject peripheralJson = JsonUtils.safeGet(JSONObject.class, jObj, "peripheral");
        if (peripheralJson != null) {
            peripheral = new Beacon();
            peripheral.fillFromJson(peripheralJson);
        }

        HashMap<String, String> me = JsonUtils.toStringMap(JsonUtils.getJsonObject(jObj, "metaData"));
        metaData.clear();
        if (me != null) {
            metaData.putAll(me);
        }
    }

    public void setHasKdp(boolean hasKdp) {
        this.hasKdp = hasKdp;
    }

    public Beacon getPeripheral() {
        return peripheral;
    }

    /**
     * A missing average sorts as the weakest possible signal instead of failing to unbox.
     */
    public final int getAverageRssiOrMin() {
        Integer v = getAverageRssi();
        return ((v != null) ? v : Integer.MIN_VALUE);
    }

    public void setHasKop(boolean hasKop) {
        this.hasKop = hasKop;
    }

    public final String getAccessCategory() {
        return accessCategory;
    }

    public final Integer getAverageRssi() {
        return averageRssi;
    }

    public final String getSerialNumber() {
        return serialNumber;
    }

    public final String getDeviceName() {
        return deviceName;
    }

    public final Long getPermissionId() {
        return permissionId;
    }

    public final Long getLastUpdated() {
        return lastUpdated;
    }

    /**
     * Null fields print as null; if formatting throws, the default Object text is returned.
     */
    public String toString() {
        String rc;

        try {
            String template = "SerialNumber: %s, Name: %s, Desc: %s, AccessCategory: %s, " +
                    "AccessCategoryDesc: %s, Owner: %s, PermissionId: %d, PermissionName: %s, " +
                    "PermissionDesc: %s, CardCategoryName: %s, CardCategoryDescription: %s";
            rc = String.format(Locale.US, template, serialNumber, deviceName, deviceDescription,
                    accessCategory, accessCategoryDescription, ownerName, permissionId, permissionName,
                    permissionDescription, cardCategoryName, cardCategoryDescription);
        } catch (Exception e) {
            rc = super.toString();
        }

        return rc;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole device travels as one JSON string, the same one the Parcel constructor reads
        // back.
        JSONObject j = toJson();
        dest.writeString(j.toString());
    }

    public static final Creator<AccessDevice> CREATOR =
            new Creator<AccessDevice>() {
                @Override
                public AccessDevice createFromParcel(Parcel source) {
                    return new AccessDevice(source);
                }

                @Override
                public AccessDevice[] newArray(int size) {
                    return new AccessDevice[size];
                }
            };
}
