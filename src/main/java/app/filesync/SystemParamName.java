/*
 * Names the built-in metadata parameters. ParameterEntry matches incoming names against these
 * constant names and checks that each one's value is a string, base64 text or a long.
 */
package app.filesync;

public enum SystemParamName {
    displayName("displayName"),
    icon("icon"),
    description("description"),
    vcp("vcp"),
    rfInterfaceBleEnabled("rfInterfaceBleEnabled"),
    rfInterfaceHceEnabled("rfInterfaceHceEnabled");

    public final String value;

    SystemParamName(String value) {
        this.value = value;
    }

    public static SystemParamName[] allValues() {
        return new SystemParamName[]{displayName, icon, description, vcp, rfInterfaceBleEnabled, rfInterfaceHceEnabled};
    }
}
