/*
 * Keeps the app's client id in a static field and builds text describing the phone: a short
 * summary, and a JSON string that also carries the battery level.
 */
package com.brivono.fs.trframework;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import org.json.JSONObject;

import java.util.Locale;

/**
 * Who the client is: the app's client id (hex, set when the framework is started) and a
 * description of the phone for the server's records.
 */
public final class ClientInfo {
    private static String clientId = "";

    public static void setClientId(String id) {
        // Null is stored as an empty string, so getClientId never answers null.
        clientId = id == null ? "" : id;
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientId(Context context) {
        // Answers the same static id as getClientId(); the context is not read.
        return clientId;
    }

    public static String getClientInfo() {
        return String.format(Locale.US, "Android %s; %s %s", Build.VERSION.RELEASE, Build.MANUFACTURER, Build.MODEL);
    }

    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "os", "Android");
        JsonUtils.put(json, "osVersion", Build.VERSION.RELEASE);
        JsonUtils.put(json, "manufacturer", Build.MANUFACTURER);
        JsonUtils.put(json, "model", Build.MODEL);
        JsonUtils.put(json, "battery", getBatteryStatus(context));
        return json.toString();
    }

    /**
     * Battery level in percent, or "unknown".
     */
    public static String getBatteryStatus(Context context) {
        // Registering a null receiver for the sticky battery broadcast only reads its last intent;
        // nothing stays registered.
        Intent battery = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "unknown";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Scales the level to percent: level 45 of scale 50 gives "90%". A missing scale counts as
        // 100, and a missing level gives "unknown".
        return level < 0 ? "unknown" : (level * 100 / scale) + "%";
    }
}
