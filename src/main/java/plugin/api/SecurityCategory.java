/*
 * Security categories with codes 1 to 5; PluginAdapter.setSecurityCategory maps the app model's
 * categories onto these by name.
 */
package plugin.api;

public enum SecurityCategory {

    NONE(1),
    NO_PROTECTION(2),
    SW_PROTECTION(3),
    OS_PROTECTION(4),
    HW_PROTECTION(5);

    public int code;

    SecurityCategory(int code) {

        this.code = code;
    }

    /**
     * Labels are chosen by code; the last line is reached only if the public code field is set
     * outside 1 to 5.
     */
    public String toString(){

        switch(this.code){

            case 1:

                return "Plugin Security Category None";

            case 2:

                return "Plugin Security Category No Protection";

            case 3:

                return "Plugin Security Category SW Protection";

            case 4:

                return "Plugin Security Category OS Protection";

            case 5:

                return "Plugin Security Category HW Protection";
        }

        return "Unknown Plugin Security Category";
    }
}
