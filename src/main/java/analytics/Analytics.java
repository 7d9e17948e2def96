/*
 * Writes every event and screen name to the Android log under one tag. The Map and key-value
 * overloads build a Bundle and delegate to the Bundle overload, which does the writing.
 */
package analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the analytics service (not rebuilt): records each event in the log only.
 */
public final class Analytics {

    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event, Bundle params) {
        Log.i(TAG, event + " " + params);
    }

    public void logEvent(String event, java.util.Map<String, String> params) {
        Bundle bundle = new Bundle();
        // Each map entry becomes a string extra, so an empty map logs an empty Bundle.
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        logEvent(event, bundle);
    }

    public void trackScreen(android.app.Activity activity, String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void logEvent(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        logEvent(event, params);
    }
}
