/*
 * BLE power levels listed from High to UltraLow, so declaration order runs opposite to the numeric
 * level, with High at 3 and UltraLow at 0. toString switches on that level rather than on the
 * constant's position.
 */
package app.lib.types;

public enum PowerLevel {
    High(3), Medium(2), Low(1), UltraLow(0);

    public int level;

    PowerLevel(int level) {
        this.level = level;
    }

    public static PowerLevel[] allValues() {
        return new PowerLevel[]{High, Medium, Low, UltraLow};
    }

    public String toString() {
        switch (level) {
            case 0:
                return "BLE lib Power Level Ultra Low";
            case 1:
                return "BLE lib Power Level Low";
            case 2:
                return "BLE Lib Power Level Medium";
            case 3:
                return "BLE Lib Power Level High";
        }
        return "Unknown BLE Lib Power Level" + level;
    }
}
