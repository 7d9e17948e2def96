/*
 * Library lifecycle states with codes 0 to 8 in declaration order: unknown, init done, disabled,
 * enabled, connected and disconnected, then three error states for technology not supported,
 * technology not activated and a general error. toString labels each code, and InterfaceListener
 * and ProtocolListener pass these values in their state-change callbacks. allValues returns a new
 * array in code order.
 */
package app.lib.types;

public enum LibState {
    LibStateUnknown(0),
    LibStateInitDone(1),
    LibStateDisabled(2),
    LibStateEnabled(3),
    LibStateConnected(4),
    LibStateDisconnected(5),
    LibStateErrorNotSupported(6),
    LibStateErrorNotActivated(7),
    LibStateErrorGeneral(8);


    public final int code;

    private LibState(int code) {
        this.code = code;
    }

    public static LibState[] allValues() {
        return new LibState[]{LibStateUnknown, LibStateInitDone, LibStateDisabled, LibStateEnabled, LibStateConnected, LibStateDisconnected, LibStateErrorNotSupported, LibStateErrorNotActivated, LibStateErrorGeneral};
    }

    public String toString() {
        switch (code) {
            case 0:
                return "Lib State Unknown";
            case 1:
                return "Lib State Init Done";
            case 2:
                return "Lib State Disabled";
            case 3:
                return "Lib State Enabled";
            case 4:
                return "Lib State Connected";
            case 5:
                return "Lib State Disconnected";
            case 6:
                return "Lib State Error technology not supported";
            case 7:
                return "Lib State Error technology not activated";
            case 8:
                return "Lib State Error General";
        }
        return "Unknown State " + code;
    }
}
