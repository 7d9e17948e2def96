/*
 * Lists modes LC and SDK; getAllModes returns a new array.
 */
package app.lib.connection;

public enum ProtocolMode {
    LC,
    SDK;

    ProtocolMode() {
    }

    public static ProtocolMode[] getAllModes() {
        return new ProtocolMode[]{LC, SDK};
    }
}
