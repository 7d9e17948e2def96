/*
 * Communication sources with codes 0 to 4; PluginAdapter maps transports onto BLE_PERIPHERAL,
 * BLE_CENTRAL and HCE.
 */
package plugin.api;

public enum PluginInterfaceSource {

    UNKNOWN(0),
    BLE_PERIPHERAL(1),
    BLE_CENTRAL(2),
    HCE(3),
    LC(4);
    public int code;

    PluginInterfaceSource(int code) {

        this.code = code;
    }

    /**
     * No case handles code 0, so UNKNOWN prints the same fallback text as any unmatched code.
     */
    public String toString() {

        switch (this.code) {

            case 1:

                return "Plugin Interface Source BLE Peripheral";

            case 2:

                return "Plugin Interface Source BLE Central";

            case 3:

                return "Plugin Interface Source Hce";

            case 4:

                return "Plugin Interface Source LC";

        }

        return "Unknown Plugin Interface Source";
    }
}
