/*
 * Tracks one update's progress: the image, the current stage, four stopwatches and a transmit
 * progress value. Parcelling writes toJson() as a single string, and the private constructor reads
 * that string back through readJson, so toJson and readJson must stay symmetric. The stopwatch
 * fields are final, so readJson copies start and end times into the existing instances instead of
 * replacing them. parseList builds one status per object in a JSON array.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Status information for an update workflow.
 */
public final class UpdateStatus implements Parcelable {
    /**
     * createFromParcel goes through the private constructor, which expects the single JSON string
     * that writeToParcel writes.
     */
    public static final Creator<UpdateStatus> CREATOR = new Creator<UpdateStatus>() {
        @Override
        public UpdateStatus createFromParcel(Parcel parcel) {
            return new UpdateStatus(parcel);
        }

        @Override
        public UpdateStatus[] newArray(int i) {
            return new UpdateStatus[i];
        }
    };
    /** Enumerates serialized fields for the UpdateStatus JSON object. */
    public enum UpdateField {
        /** Image nested object. */
        image,
        /** Numeric enum representing state. */
        state,
        /** Transmit duration stopwatch. */
        transmitTimeMetric,
        /** Reboot wait duration stopwatch. */
        rebootTimeMetric,
        /** Verification duration stopwatch. */
        verifyTimeMetric,
        /** Total elapsed duration stopwatch. */
        totalTimeMetric,
        /** Transmit progress. */
        transmitProgress
    }

    public FirmwareImage image;
    public UpdateState state;
    public final Stopwatch transmitTimeMetric = new Stopwatch();
    public final Stopwatch rebootTimeMetric = new Stopwatch();
    public final Stopwatch verifyTimeMetric = new Stopwatch();
    public final Stopwatch totalTimeMetric = new Stopwatch();
    public float transmitProgress;

    /**
     * Update stage identifiers.
     */
    public enum UpdateState {
        /** Queued for transfer. */
        Pending,
        /** Transfer in progress. */
        Transmit,
        /** Waiting for device reboot. */
        WaitForReboot,
        /** Verification phase. */
        Verify,
        /** Completion state. */
        Complete;

        /**
         * @param i numeric enum value
         * @return matching enum instance
         */
        public static UpdateState fromOrdinal(int i) {
            // Linear scan over the constants. An ordinal outside 0..4, such as -1 or 7, returns
            // null, which leaves state null.
            for (UpdateState state : values()) {
                if (state.ordinal() == i) {
                    return state;
                }
            }
            return null;
        }
    }

    public UpdateStatus() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The whole status travels as one string, so the private constructor's single readString
        // reads it back.
        parcel.writeString(this.toJson().toString());
    }

    private UpdateStatus(Parcel parcel) {
        // If the string does not parse, every field keeps its default: image and state null, fresh
        // stopwatches and progress 0.
        JSONObject parsed = JsonUtils.parseObject(parcel.readString());
        if (parsed != null) {
            this.readJson(parsed);
        }
    }

    /**
     * @return JSON representation of the status
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        FirmwareImage updateImage = this.image;
        // image and state are omitted when null. state is stored as its ordinal, so reordering the
        // UpdateState constants would change the meaning of stored values.
        if (updateImage != null) {
            JsonUtils.put(json, UpdateField.image, updateImage.toJson());
        }
        UpdateState updateState = this.state;
        if (updateState != null) {
            JsonUtils.put(json, UpdateField.state, updateState.ordinal());
        }
        JsonUtils.put(json, UpdateField.transmitTimeMetric, this.transmitTimeMetric);
        JsonUtils.put(json, UpdateField.rebootTimeMetric, this.rebootTimeMetric);
        JsonUtils.put(json, UpdateField.verifyTimeMetric, this.verifyTimeMetric);
        JsonUtils.put(json, UpdateField.totalTimeMetric, this.totalTimeMetric);
        JsonUtils.put(json, UpdateField.transmitProgress, this.transmitProgress);
        return json;
    }

    /**
     * @param json JSON object containing the status
     */
    public void readJson(JSONObject json) {
        // image and state are assigned unconditionally, so they take whatever the lookups return
        // for this JSON.
        this.image = FirmwareImage.fromJson(json, UpdateField.image);
        this.state = UpdateState.fromOrdinal(JsonUtils.getInt(json, UpdateField.state.name()));
        Stopwatch parsedTransmit = JsonUtils.getObject(Stopwatch.class, json, UpdateField.transmitTimeMetric.name());
        // A missing or unparsable stopwatch entry leaves the existing times untouched instead of
        // clearing them.
        if (parsedTransmit != null) {
            Stopwatch metric = this.transmitTimeMetric;
            metric.startTime = parsedTransmit.startTime;
            metric.endTime = parsedTransmit.endTime;
        }
        Stopwatch parsedReboot = JsonUtils.getObject(Stopwatch.class, json, UpdateField.rebootTimeMetric.name());
        if (parsedReboot != null) {
            Stopwatch metric = this.rebootTimeMetric;
            metric.startTime = parsedReboot.startTime;
            metric.endTime = parsedReboot.endTime;
        }
        Stopwatch parsedVerify = JsonUtils.getObject(Stopwatch.class, json, UpdateField.verifyTimeMetric.name());
        if (parsedVerify != null) {
            Stopwatch metric = this.verifyTimeMetric;
            metric.startTime = parsedVerify.startTime;
            metric.endTime = parsedVerify.endTime;
        }
        Stopwatch parsedTotal = JsonUtils.getObject(Stopwatch.class, json, UpdateField.totalTimeMetric.name());
        if (parsedTotal != null) {
            Stopwatch metric = this.totalTimeMetric;
            metric.startTime = parsedTotal.startTime;
            metric.endTime = parsedTotal.endTime;
        }
        // optDouble with fallback 0 gives 0 when the key is missing or its value is not numeric.
        this.transmitProgress = (float) json.optDouble(UpdateField.transmitProgress.name(), 0);
    }

    public static ArrayList<UpdateStatus> parseList(JSONObject json, Object key) {
        ArrayList<UpdateStatus> list = new ArrayList<>();
        // key.toString() lets callers pass an enum constant or a string. A missing array yields an
        // empty list, never null.
        JSONArray array = JsonUtils.getArray(json, key.toString());
        if (array != null) {
            ArrayList<JSONObject> items = JsonUtils.toObjectList(array);
            if (items != null) {
                for (JSONObject item : items) {
                    UpdateStatus updateStatus = new UpdateStatus();
                    updateStatus.readJson(item);
                    list.add(updateStatus);
                }
            }
        }
        return list;
    }
}
