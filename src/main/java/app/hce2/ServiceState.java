package app.hce2;

/**
 * Codes follow declaration order, 0 to 6.
 */
public enum ServiceState {

    /**
     * HCE state init.
     */
    ServiceStateInit(0),

    /**
     * HCE state added.
     */
    ServiceStateAdded(1),
    /**
     * HCE state enabled.
     */
    ServiceStateEnabled(2),
    /**
     * HCE state enabled but hce is busy.
     */
    ServiceStateEnabled_HCE_busy(3),
    /**
     * HCE state enabled but hce is not ready.
     */
    ServiceStateEnabled_HCE_not_ready(4),
    /**
     * HCE state disabled but hce is busy.
     */
    ServiceStateDisabled_HCE_busy(5),
    /**
     * HCE state disabled.
     */
    ServiceStateDisabled(6);

    public int code;

    ServiceState(int code) {
        this.code = code;
    }

    /**
     * Returns a new array on each call, in declaration order, so callers may modify it.
     */
    public static ServiceState[] allStates() {
        return new ServiceState[]{ServiceStateInit, ServiceStateAdded, ServiceStateEnabled, ServiceStateEnabled_HCE_busy, ServiceStateEnabled_HCE_not_ready, ServiceStateDisabled_HCE_busy, ServiceStateDisabled};
    }

    /**
     * Switches on code, not on the constant. The "Unknown State" fallback is reached only for
     * codes outside 0 to 6, which none of the declared constants hold.
     */
    @Override
    public String toString() {
        String result = "Unknown State";
        switch (code) {
            case 0:
                result = "HCE Service State Init";
                break;

            case 1:
                result = "HCE Service State Added";
                break;

            case 2:
                result = "HCE Service State Enabled";
                break;

            case 3:
                result = "HCE Service State Enabled, HCE busy (in connection)";
                break;

            case 4:
                result = "HCE Service State Enabled, HCE is not ready";
                break;

            case 5:
                result = "HCE Service State Disabled, HCE busy (in connection)";
                break;

            case 6:
                result = "HCE Service State Disabled";
                break;
        }

        return result;
    }
}
