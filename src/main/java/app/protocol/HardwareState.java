/*
 * Lists hardware states UNKNOWN (0) to DEACTIVATED (5), each code matching its declaration
 * position; getAll returns them in that order.
 */
package app.protocol;

public enum HardwareState {
    UNKNOWN(0),
    NOT_SUPPORTED(1),
    NOT_HARDWARE_ENABLED(2),
    HARDWARE_ENABLED(3),
    ACTIVATED(4),
    DEACTIVATED(5);
    public int code;

    private HardwareState(int code) {
        this.code = code;
    }
    public static HardwareState[] getAll() {
        return new HardwareState[] {UNKNOWN, NOT_SUPPORTED, NOT_HARDWARE_ENABLED, HARDWARE_ENABLED, ACTIVATED, DEACTIVATED};
    }
}
