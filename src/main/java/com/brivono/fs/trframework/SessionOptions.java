package com.brivono.fs.trframework;

import org.json.JSONObject;

/**
 * What a broker session is asked to do (intent) and the session's status code when it was asked
 * (null while the user has shown no intent).
 */
public class SessionOptions {
    public OperationType intent = OperationType.None;
    public Integer stateOnIntent;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.put(json, "intent", intent.toString());
        if (stateOnIntent != null) {
            JsonUtils.put(json, "stateOnIntent", stateOnIntent);
        }
        return json;
    }
}
