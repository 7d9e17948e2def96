/*
 * Two addressing modes with fixed codes 0 and 1. toString maps each code to a readable label, and
 * allValues returns a new array in declaration order.
 */
package app.lib.types;

public enum AddressingMode {
    ProjectIdMode(0),
    MobileAppIdMode(1);

    public static AddressingMode[] allValues() {
        return new AddressingMode[]{ProjectIdMode, MobileAppIdMode};
    }

    public final int code;

    private AddressingMode(int code) {
        this.code = code;
    }

    public String toString() {
        switch (code) {
            case 0:
                return "Addressing mode Project Id";
            case 1:
                return "Addressing Mode Mobile App Id";
        }
        return "Unknown Addressing Mode " + code;
    }
}
