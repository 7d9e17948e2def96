/*
 * Two keystore usages, each with a numeric code that toString switches on to choose its label.
 */
package app.model;

/**
 * This enumeration specifies the usage of a keystore.
 */
public enum KeystoreUsage {


    CORE(1),
    READER_PLUGIN(2);

    private KeystoreUsage(int value) {
        code = value;
    }

    public static KeystoreUsage[] allValues() {
        return new KeystoreUsage[]{CORE, READER_PLUGIN};
    }

    public String toString() {
        // The label depends on code, which is public and not final, so a code reassigned to
        // anything other than 1 or 2 gives the unknown text.
        switch (this.code) {
            case 1:
                return "Keystore Usage for CORE";
            case 2:
                return "Keystore Usage for TELMEREX Reader Plugin";
            default:
                return "Unknown Keystore Usage";
        }
    }

    public int code;
}
