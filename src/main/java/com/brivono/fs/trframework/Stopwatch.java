package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.SystemClock;

import org.json.JSONObject;

/**
 * Measures one interval in elapsed-realtime milliseconds: running while endTime is 0.
 */
public class Stopwatch implements JsonParcelable {
    public long startTime;
    public long endTime;

    public void start() {
        startTime = SystemClock.elapsedRealtime();
        endTime = 0L;
    }

    public void stop() {
        if (startTime != 0L && endTime == 0L) {
            endTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Starts afresh when restart is set or it never ran; otherwise runs on from its first start.
     */
    public void resume(boolean restart) {
        if (restart || startTime == 0L) {
            start();
        } else {
            endTime = 0L;
        }
    }

    /**
     * Stops a started interval; when restart is set a new one begins.
     */
    public void finish(boolean restart) {
        stop();
        if (restart) {
            start();
        }
    }

    public long elapsed() {
        if (startTime == 0L) {
            return 0L;
        }
        return (endTime != 0L ? endTime : SystemClock.elapsedRealtime()) - startTime;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "startTime", startTime);
        JsonUtils.put(json, "endTime", endTime);
        return json;
    }

    @Override
    public void fillFromJson(JSONObject jObj) {
        startTime = JsonUtils.getLong(jObj, "startTime");
        endTime = JsonUtils.getLong(jObj, "endTime");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelJsonHelper.writeParcel(this, dest, flags);
    }

    @Override
    public void readFromParcel(Parcel in) {
        ParcelJsonHelper.readFromParcel(this, in);
    }
}
