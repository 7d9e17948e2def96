/*
 * Lists two addressing modes plus Unknown, coded 0 to 2 in declaration order, each with a readable
 * label.
 */
package sdk.model;

public enum AddressingMode {

    Unknown(0),
    ProjectIdMode(1),
    MobileAppIdMode(2);

    public int code;
    AddressingMode(int code) {
        this.code = code;

    }

    public static AddressingMode[] allValues() {

        return new AddressingMode[]{AddressingMode.Unknown, AddressingMode.ProjectIdMode, AddressingMode.MobileAppIdMode};
    }

    @Override
    public String toString() {
        // Switches on code, not on the constant. The default label is reached by no constant
        // shown, since codes 0, 1 and 2 each have their own case.
        switch (this.code) {
            default:
                return "Unknown Addressing Mode";
            case 1:
                return "Addressing Mode Project Id";
            case 2:
                return "Addressing Mode Mobile App Id";
            case 0:
                return "Unknown";
        }
    }
}
