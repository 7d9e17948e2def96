/*
 * Fixed list of component kinds, each with a numeric code, a display label and a two-letter short
 * name. fromCode and fromLabel scan values() in order and return the first match. Both return null
 * when nothing matches, and fromLabel also returns null for a null label.
 */
package com.brivono.fs.trframework;

public enum ComponentType  {
    Hardware(0, "Hardware", "HW"),
    Controller(1, "Main Controller", "CP"),
    Bluetooth(2, "SOC Bluetooth", "ST"),
    Application(3, "SOC Application", "AP");

    public int code;
    public String label;
    public String shortName;

    ComponentType(int theCode, String theLabel, String shortName) {
        this.code = theCode;
        this.label = theLabel;
        this.shortName = shortName;
    }

    public int getCode() {
        return code;
    }

    public static ComponentType fromCode(int compCode) {
        ComponentType rc = null;

        for (ComponentType n : values()) {
            if (n.code == compCode) {
                rc = n;
                break;
            }
        }

        return rc;
    }

    public static ComponentType fromLabel(String compLabel) {
        ComponentType rc = null;

        for (ComponentType n : values()) {
            if (java.util.Objects.equals(n.label, compLabel)) {
                rc = n;
                break;
            }
        }

        return rc;
    }
}
