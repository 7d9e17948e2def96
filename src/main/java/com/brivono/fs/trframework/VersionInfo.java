/*
 * Holds a component's major and minor numbers, version text and component type, and moves them
 * through JSON. readFromJson and toJson use the same four keys. writeToParcel sends toJson as a
 * single string, and the Parcel constructor, which CREATOR uses, parses it back through
 * readFromJson, so Parcel transfer follows the JSON form.
 */
package com.brivono.fs.trframework;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Exposes version information about a device component.
 *
 */
public class VersionInfo implements Parcelable {
    public static VersionInfo fromJson(JSONObject parent, Object key) {
        VersionInfo result = null;

        // Returns null, not an empty VersionInfo, when no object is found under the key.
        JSONObject node = JsonUtils.getValue(JSONObject.class, parent, key.toString());
        if (node != null) {
            result = new VersionInfo();
            result.readFromJson(node);
        }

        return result;
    }

    public int major;
    public int minor;
    public String version = "";
    public ComponentType component;

    public void readFromJson(JSONObject node) {
        this.major = JsonUtils.getInt(node, "major");
        this.minor = JsonUtils.getInt(node, "minor");
        this.version = JsonUtils.getString(node, "version");
        this.component = ComponentType.fromCode(JsonUtils.getInt(node, "component"));
    }

    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        JsonUtils.put(out, "major", major);
        JsonUtils.put(out, "minor", minor);
        JsonUtils.put(out, "version", version);
        // component is written only when set, since getCode is invoked on it directly.
        if (component != null) {
            JsonUtils.put(out, "component", component.getCode());
        }
        return out;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel source) {
            return new VersionInfo(source);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    public VersionInfo() {

    }

    public VersionInfo(Parcel source) {
        JSONObject json = JsonUtils.parse(source.readString());
        // If parsing yields null, the fields keep their defaults: 0 for both numbers, an empty
        // version and a null component.
        if (json != null) {
            readFromJson(json);
        }
    }
}
