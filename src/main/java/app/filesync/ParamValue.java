/*
 * Holds one parameter value that may be a long, a plain string or a base64 string, with null
 * marking an unset slot. fromJson reads whichever of the three keys are present and rejects
 * objects carrying more than one. hasExactlyOneValue lets callers further require that one is set.
 */
package app.filesync;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamValue {
    public Long longValue;
    public String base64Value;
    public String stringValue;

    /**
     * An object with none of the three keys is accepted and yields a value whose fields are all
     * null.
     */
    public static ParamValue fromJson(JSONObject jsonObject) throws JSONException {
        ParamValue paramValue = new ParamValue();
        if (jsonObject.has("stringValue")) {
            paramValue.setStringValue(jsonObject.getString("stringValue"));
        }
        if (jsonObject.has("longValue")) {
            // Stored as a boxed Long so that null can mean absent, since a primitive 0 could not
            // be told apart from a real zero.
            paramValue.setLongValue(jsonObject.getLong("longValue"));
        }
        if (jsonObject.has("base64BinaryValue")) {
            paramValue.setBase64Value(jsonObject.getString("base64BinaryValue"));
        }
        // Example: {"stringValue":"a","longValue":5} counts two values and throws, while
        // {"longValue":5} counts one and is returned.
        if (paramValue.hasMultipleValues()) {
            throw new JSONException("Multiple values set!");
        }
        return paramValue;
    }

    public void setLongValue(Long longValue) {
        this.longValue = longValue;
    }

    public void setBase64Value(String base64Value) {
        this.base64Value = base64Value;
    }

    public String getBase64Value() {
        return this.base64Value;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public Long getLongValue() {
        return this.longValue;
    }

    public String getStringValue() {
        return this.stringValue;
    }

    public boolean hasExactlyOneValue() {
        int valueCount = 0;
        if (longValue != null) {
            valueCount += 1;
        }
        if (stringValue != null) {
            valueCount += 1;
        }
        if (base64Value != null) {
            valueCount += 1;
        }
        return valueCount == 1;
    }

    /**
     * Counts the same three fields as hasExactlyOneValue; neither method checks the base64 text
     * itself.
     */
    public final boolean hasMultipleValues() {
        int valueCount = 0;
        if (longValue != null) {
            valueCount += 1;
        }
        if (stringValue != null) {
            valueCount += 1;
        }
        if (base64Value != null) {
            valueCount += 1;
        }
        return valueCount > 1;
    }
}
