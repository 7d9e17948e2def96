/*
 * Types that travel through a Parcel as one JSON string, built and read by these method pairs.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;

import org.json.JSONObject;

public interface JsonParcelable {
    JSONObject toJson();
    void fillFromJson(JSONObject jObj);
    void writeToParcel(Parcel dest, int flags);
    void readFromParcel(Parcel in);
}
