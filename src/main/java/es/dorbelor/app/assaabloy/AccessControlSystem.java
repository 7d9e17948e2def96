/*
 * Maps the integer code a reader reports for its connected access-control system to a constant.
 * fromInt scans values() linearly and falls back to SystemUnknown, so fromInt(2) gives Vostio and
 * fromInt(0) gives SystemUnknown.
 */
package es.dorbelor.app.assaabloy;

/// Different systems the reader might be connected to.
public enum AccessControlSystem {
    Visionline(1),
    Vostio(2),
    SystemUnknown(-1);

    private final int value;

    AccessControlSystem(int value) {
        this.value = value;
    }

    public static AccessControlSystem fromInt(int value) {
        AccessControlSystem accessControlSystem = AccessControlSystem.SystemUnknown;
        for (AccessControlSystem type : AccessControlSystem.values()) {
            if (type.value == value) {
                accessControlSystem = type;
                break;
            }
        }
        return accessControlSystem;
    }
}
