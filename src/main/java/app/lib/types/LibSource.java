/*
 * Tells whether an event came from the BLE library or the HCE library, using codes 0 and 1;
 * toString labels each one.
 */
package app.lib.types;

public enum LibSource {
    LibSourceBle(0),
    LibSourceHce(1);

    public final int code;

    private LibSource(int code) {
        this.code = code;
    }

    public static LibSource[] allValues() {
        return new LibSource[]{LibSourceBle, LibSourceHce};
    }

    public String toString() {
        switch (code) {
            case 0:
                return "Lib Source Ble";
            case 1:
                return "Lib Source Hce";
        }
        return "Unknown Source" + code;
    }
}
