/*
 * Shared Parcel plumbing for JsonParcelable types. writeParcel stores the object's toJson output
 * as one string. readFromParcel reads that string back, parses it and passes it to fillFromJson,
 * so both sides must agree on the same JSON shape.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;

import org.json.JSONObject;

public final class ParcelJsonHelper {

    public static void writeParcel(JsonParcelable jsonParcelable, Parcel dest, int flags) {
        JSONObject jOut = jsonParcelable.toJson();
        dest.writeString(jOut.toString());
    }

    public static void readFromParcel(JsonParcelable jsonParcelable, Parcel in) {
        // A missing or malformed string throws inside the try. The error is logged against the
        // object's class, and the object is not filled.
        try {
            String jsonString = in.readString();
            JSONObject jObj = new JSONObject(jsonString);
            jsonParcelable.fillFromJson(jObj);
        } catch (Exception e) {
            Logger2.logException(jsonParcelable.getClass(), "fillFromParcel", e);
        }
    }

    public static void applyJson(JsonParcelable jsonParcelable, JSONObject jObj) {
    }

    public static JSONObject toJson(JsonParcelable jsonParcelable) {
        return new JSONObject();
    }
}
