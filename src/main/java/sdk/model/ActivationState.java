/*
 * Lists activation states, each with an int code equal to its declaration position, from UNKNOWN 0
 * to DEACTIVATED 6. allValues returns a new array in that order on each call.
 */
package sdk.model;

public enum  ActivationState {

    UNKNOWN(0),
    OTHER(1),
    NOT_HW_ENABLED(2),
    HW_ENABLED(3),
    NOT_SUPPORTED(4),
    ACTIVATED(5),
    DEACTIVATED(6);

    public int code;
    ActivationState(int code) {
        this.code = code;
    }

    public static ActivationState[] allValues() {
        return new ActivationState[]{UNKNOWN, OTHER, NOT_HW_ENABLED, HW_ENABLED, NOT_SUPPORTED, ACTIVATED, DEACTIVATED};
    }

}
