package app.model;

/**
 * This enum classifies the RF HW infrastructure according to the level of security
 */
public enum SecurityCategory {

    /**
     * Unknown security category
     */
    UNKNOWN(65535),
    /**
     * This device does not support security with mobile credentials
     */
    NONE(256),
    /**
     * The devices for which mobile credentials have no protection
     */
    NO_PROTECTION(512),
    /**
     * The devices for which mobile credentials are secured only by software
     */
    SW_PROTECTION(768),
    /**
     * The devices for which mobile credentials are secured only by OS and software
     */
    OS_PROTECTION(1024),
    /**
     * The devices for which mobile credentials are secured only by secure hardware
     */
    HW_PROTECTION(1280);

    /**
     * Known values step by 256, from 0x0100 to 0x0500. 65535 (0xFFFF) means unknown.
     */
    private SecurityCategory(int value) {
        this.value = value;
    }

    /**
     * fromValue maps this back to the same constant for every category.
     */
    public int getValue() {
        return value;
    }

    /**
     * Any unlisted value, including 0 or a negative, yields UNKNOWN rather than throwing.
     */
    public static SecurityCategory fromValue(int value) {
        switch (value) {
            case 256:
                return NONE;
            case 512:
                return NO_PROTECTION;
            case 768:
                return SW_PROTECTION;
            case 1024:
                return OS_PROTECTION;
            case 1280:
                return HW_PROTECTION;
            case 65535:
                return UNKNOWN;
            default:
                return UNKNOWN;
        }
    }

    public static SecurityCategory[] allValues() {
        return new SecurityCategory[]{UNKNOWN, NONE, NO_PROTECTION, SW_PROTECTION, OS_PROTECTION, HW_PROTECTION};
    }

    /**
     * Text is chosen by value, so a new constant needs its own case here and in fromValue.
     */
    public String toString() {
        switch (this.value) {
            case 256:
                return "Security Category None";
            case 512:
                return "Security Category No Protection";
            case 768:
                return "Security Category SW Protection";
            case 1024:
                return "Security Category OS Protection";
            case 1280:
                return "Security Category HW Protection";
            case 65535:
                return "Security Category Unknown";
            default:
                return "Unknown Security Category";
        }
    }

    public int value;
}
