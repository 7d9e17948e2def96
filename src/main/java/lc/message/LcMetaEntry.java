package lc.message;

import app.filesync.ParameterEntry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One metadata entry of an SDK file with its value: a system field, or a custom parameter that
 * names a sub file (the app reads these as the file's tags).
 */
public final class LcMetaEntry {

    public LcMetaField field;
    public String subFileName;
    public LcMetaValue value;

    /** The backend's parameter: a system param gives the field of that name, a custom one a sub file. */
    public static LcMetaEntry fromRecord(ParameterEntry entry) {
        LcMetaEntry result = new LcMetaEntry();
        if (entry.getSystemParam() != null) {
            result.field = LcMetaField.valueOf(entry.getSystemParam().name());
        } else {
            result.subFileName = entry.getCustomParamName();
        }
        result.value = LcMetaValue.fromRecord(entry.getValue());
        return result;
    }

    /** The backend's form, which ParameterEntry.fromJson reads back. */
    public static JSONObject toJson(LcMetaEntry entry) throws JSONException {
        JSONObject json = LcMetaValue.toJson(entry.value);
        return entry.isField() ? json.put("systemParamName", entry.field.getLabel())
                : json.put("customParamName", entry.subFileName);
    }

    public boolean isField() {
        return field != null;
    }

    public LcMetaField getField() {
        return field;
    }

    public boolean isSubFile() {
        return subFileName != null;
    }

    public String getSubFileName() {
        return subFileName;
    }

    public LcMetaValue getValue() {
        return value;
    }
}
