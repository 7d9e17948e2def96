/*
 * Addressing modes with codes 0 to 2; PluginAdapter maps the sdk.model modes onto the two id
 * modes.
 */
package plugin.api;

public enum AddressingMode {

    Unknown(0),
    ProjectIdMode(1),
    MobileAppIdMode(2);

    public int code;


    AddressingMode(int code) {

        this.code = code;
    }

    /**
     * The label is chosen from the public, non-final code, so the last line is reached only if
     * code is changed.
     */
    public String toString() {

        switch (code) {

            case 0:

                return "Unknown";

            case 1:

                return "Addressing Mode Project Id";

            case 2:

                return "Addressing Mode Mobile App Id";

        }
        return "Unknown Addressing Mode";
    }
}
