/*
 * Holds one metadata value that is a string, a long or a base64 string, with valueType saying
 * which slot is meaningful. It is built from a ParamValue record or from JSON and written back to
 * JSON, and unused slots keep the defaults set by reset: empty strings and 0. Equality and hashing
 * look at all three slots but not at valueType.
 */
package lc.message;

import org.json.JSONException;
import org.json.JSONObject;

import app.filesync.ParamValue;

public final class LcMetaValue {

    public LcMetaValueType valueType;
    public Long longValue;
    public String base64Value;
    public String stringValue;


    public LcMetaValue() {
        // reset gives every slot a non-null default, and equals calls methods on the slots
        // directly, so values built here or by the factories never hand equals a null slot.
        reset();
        this.valueType = LcMetaValueType.emptyValue;
    }


    /**
     * Checks string, then long, then base64, so a record with several set keeps only the first; if
     * none is set the value is empty.
     */
    public static LcMetaValue fromRecord(ParamValue value) {
        LcMetaValue result = new LcMetaValue();
        if (value.getStringValue() != null) {
            result.stringValue = value.getStringValue();
            result.valueType = LcMetaValueType.stringValue;
        } else if (value.getLongValue() != null) {
            result.longValue = value.getLongValue();
            result.valueType = LcMetaValueType.longValue;
        } else if (value.getBase64Value() != null) {
            result.base64Value = value.getBase64Value();
            result.valueType = LcMetaValueType.base64Value;
        } else {
            result.valueType = LcMetaValueType.emptyValue;
        }
        return result;
    }

    public static LcMetaValue fromJson(JSONObject json) throws JSONException {
        LcMetaValue value = new LcMetaValue();
        // Every branch below replaces this type, so fromJson returns a string, long, base64 or
        // empty value, never unknownValue.
        value.valueType = LcMetaValueType.unknownValue;
        // Key precedence matches fromRecord, and an object with several keys keeps only the first
        // in this order.
        if (json.has("stringValue")) {
            value.stringValue = json.getString("stringValue");
            value.valueType = LcMetaValueType.stringValue;
        } else if (json.has("longValue")) {
            value.longValue = json.getLong("longValue");
            value.valueType = LcMetaValueType.longValue;
        } else if (json.has("base64BinaryValue")) {
            value.base64Value = json.getString("base64BinaryValue");
            value.valueType = LcMetaValueType.base64Value;
        } else {
            value.valueType = LcMetaValueType.emptyValue;
        }
        return value;
    }

    public static JSONObject toJson(LcMetaValue value) throws JSONException {
        JSONObject json = new JSONObject();
        // Only unknownValue fails; emptyValue falls to the default case and yields an empty
        // object. For example, a long value of 5 becomes {"longValue":5}.
        switch (value.valueType) {
            case unknownValue:
                throw new JSONException("Unknown meta value type");
            case stringValue:
                json.put("stringValue", value.getStringValue());
                break;
            case longValue:
                json.put("longValue", value.getLongValue());
                break;
            case base64Value:
                json.put("base64BinaryValue", value.getBase64Value());
                break;
            default:
                break;
        }
        return json;
    }

    public final void reset() {
        this.stringValue = "";
        this.longValue = 0L;
        this.base64Value = "";
    }

    public String getBase64Value() {
        return base64Value;
    }

    public Long getLongValue() {
        return longValue;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || o.getClass() != LcMetaValue.class) {
            return false;
        }

        LcMetaValue value = (LcMetaValue) o;

        // All three slots are compared even though valueType marks only one as meaningful, and
        // valueType itself is not compared. So an empty value equals a string value holding ""
        // when its other slots are at their defaults.
        if (!stringValue.equals(value.stringValue)) {
            return false;
        }

        if (!longValue.equals(value.longValue)) {
            return false;
        }

        if (!base64Value.equals(value.base64Value)) {
            return false;
        }

        return true;
    }

    public String getStringValue() {
        return stringValue;
    }

    public LcMetaValueType getValueType() {
        return valueType;
    }

    @Override
    public int hashCode() {
        // Each later step computes result + result*37 + slot hash, that is result*38 plus the
        // slot's hash. With all slots at their defaults: 249470, then 249470*38 = 9479860, then
        // 9479860*38 = 360234680.
        int result = (stringValue != null ? stringValue.hashCode() : 0) + 249470;

        result = result + (result * 37 +
                (longValue != null ? longValue.hashCode() : 0));

        result = result + (result * 37 +
                (base64Value != null ? base64Value.hashCode() : 0));

        return result;
    }
}
