/*
 * Holds a reason code and a description. It can be built as the default code 0 with "OK", from
 * explicit values, or from JSON using the same keys toJson writes.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusReason {
    public StatusReason() {
        this.code = 0;
        this.description = "OK";
    }

    /**
     * Throws JSONException if either key is missing or if the code cannot be read as an int.
     */
    public StatusReason(JSONObject json) throws JSONException {
        this.code = json.getInt(JSON_CODE);
        this.description = json.getString(JSON_DESC);
    }

    public StatusReason(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return this.code;
    }

    public String getDescription() {
        return this.description;
    }

    public String toString() {
        return "code: " + this.code + ", description: " + this.description;
    }

    public int code;
    public String description;

    /**
     * JSONObject.put drops a null description. The resulting JSON then fails when read back by the
     * JSON constructor.
     */
    public static JSONObject toJson(StatusReason reason) throws JSONException {
        JSONObject r = new JSONObject();
        r.put(JSON_CODE, reason.code);
        r.put(JSON_DESC, reason.description);
        return r;
    }

    private static final String JSON_CODE = "code";
    private static final String JSON_DESC = "description";
}
