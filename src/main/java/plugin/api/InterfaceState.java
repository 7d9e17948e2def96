package plugin.api;

/**
 * Codes 0x00 to 0x08 are contiguous; 0x06 through 0x08 are the error states.
 */
public enum InterfaceState {

    InterfaceStateUnknown(0x00),               //!< Unknown state
    InterfaceStateInitDone(0x01),              //!< Plugin is initialized
    InterfaceStateDisabled(0x02),              //!< Communication interface is disabled
    InterfaceStateEnabled(0x03),               //!< Communication interface is enabled
    InterfaceStateConnected(0x04),             //!< Communication interface is connected
    InterfaceStateDisconnected(0x05),          //!< Communication interface is disconnected
    InterfaceStateErrorNotSupported(0x06),     //!< Communication interface not supported by this plugin
    InterfaceStateErrorNotActivated(0x07),     //!< Communication interface is not activated
    InterfaceStateErrorGeneral(0x08);

    /**
     * Public and not final, so callers can change it; toString reads it on every call.
     */
    public int code;

    InterfaceState(int code) {

        this.code = code;
    }

    /**
     * Each constant has its own case, so the final return is reached only if code has been set
     * outside 0x00 to 0x08.
     */
    public String toString() {

        switch (this.code) {

            case 0x00:

                return "Interface State Unknown";

            case 0x01:

                return "Interface State Init Done";

            case 0x02:

                return "Interface State Disabled";

            case 0x03:

                return "Interface State Enabled";

            case 0x04:

                return "Interface State Connected";

            case 0x05:

                return "Interface State Disconnected";

            case 0x06:

                return "Interface State Error technology not supported";

            case 0x07:

                return "Interface State Error technology not activated";

            case 0x08:

                return "Interface State Error General";
        }

        return "Unknown Interface State";
    }
}
