/*
 * Names the metadata fields, each with a label equal to its constant name; getLabel and toString
 * both return that label, and allValues lists the constants in declaration order.
 */
package lc.message;

public enum LcMetaField {

    unknown("unknown"),
    displayName("displayName"),
    icon("icon"),
    description("description"),
    vcp("vcp"),
    rfInterfaceBleEnabled("rfInterfaceBleEnabled"),
    rfInterfaceHceEnabled("rfInterfaceHceEnabled");


    public String label;

    public static LcMetaField[] allValues() {
        return new LcMetaField[]{unknown, displayName, icon, description,
                vcp, rfInterfaceBleEnabled, rfInterfaceHceEnabled};
    }

    private LcMetaField(String aLabel) {
        this.label = aLabel;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }
}
