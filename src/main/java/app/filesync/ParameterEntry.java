/*
 * Parses one metadata parameter: a value plus either a system parameter name or a free custom
 * name. A system name is checked against SystemParamName and against its expected value type. The
 * value is parsed first, so multiple values are rejected before the name is looked at.
 * isValueTypeValid maps each system parameter to the single field it must use.
 */
package app.filesync;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterEntry {
    public SystemParamName systemParam;
    public String customParamName;
    public ParamValue value;

    public static ParameterEntry fromJson(JSONObject jsonObject) throws JSONException {
        ParameterEntry entry = new ParameterEntry();
        entry.setValue(ParamValue.fromJson(jsonObject));
        // systemParamName wins when both name keys exist, and customParamName is then ignored.
        if (jsonObject.has("systemParamName")) {
            String systemParamName = jsonObject.getString("systemParamName");
            // Checked first so that an unknown name yields JSONException instead of the
            // IllegalArgumentException that valueOf would throw.
            if (isValidSystemParamName(systemParamName)) {
                entry.setSystemParam(SystemParamName.valueOf(systemParamName));
                if (entry.isValueTypeValid()) {
                    return entry;
                }
                throw new JSONException("Invalid value type for system param " + entry.getSystemParam().name());
            }
            throw new JSONException("Invalid system param name found");
        } else if (jsonObject.has("customParamName")) {
            // Custom names get no type check, so any value is accepted, including one with no
            // field set.
            entry.setCustomParamName(jsonObject.getString("customParamName"));
            return entry;
        } else {
            throw new JSONException("No system param or custom param name found");
        }
    }

    /**
     * valueOf is case-sensitive and matches constant names, so "vcp" passes but "VCP" fails. A
     * null argument also returns false, because the resulting exception is caught.
     */
    public static boolean isValidSystemParamName(String systemParamName) {
        try {
            SystemParamName.valueOf(systemParamName);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public String getCustomParamName() {
        return customParamName;
    }

    public void setValue(ParamValue paramValue) {
        this.value = paramValue;
    }

    public void setSystemParam(SystemParamName systemParam) {
        this.systemParam = systemParam;
    }

    public ParamValue getValue() {
        return value;
    }

    public void setCustomParamName(String customParamName) {
        this.customParamName = customParamName;
    }

    public SystemParamName getSystemParam() {
        return systemParam;
    }

    public final boolean isValueTypeValid() {
        SystemParamName systemParamName = getSystemParam();
        if (systemParamName == null) {
            return false;
        }
        ParamValue paramValue = getValue();
        // The type is only checked when exactly one value is set
        if (paramValue == null || !paramValue.hasExactlyOneValue()) {
            return true;
        }
        // Example: icon with only longValue 1 set returns false, so fromJson throws, whereas icon
        // with no value at all passed the check above.
        switch (systemParamName) {
            case displayName:
            case description:
                return paramValue.getStringValue() != null;
            case icon:
                return paramValue.getBase64Value() != null;
            case vcp:
            case rfInterfaceHceEnabled:
            case rfInterfaceBleEnabled:
                return paramValue.getLongValue() != null;
            // A constant added to SystemParamName without a case here makes every single value for
            // it invalid.
            default:
                return false;
        }
    }
}
