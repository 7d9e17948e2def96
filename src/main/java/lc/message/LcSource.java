/*
 * Places a message can come from, each with a label that toString returns; allValues lists them in
 * declaration order.
 */
package lc.message;

public enum LcSource {

    UNKNOWN("unknown"),
    MOB("MOB"),
    HOST("HOST");

    public String label;

    LcSource(String aLabel) {
        this.label = aLabel;
    }

    public static LcSource[] allValues() {
        return new LcSource[]{UNKNOWN, MOB, HOST};
    }

    public String toString() {
        return label;
    }
}
