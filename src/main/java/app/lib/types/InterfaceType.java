/*
 * Identifies the transport: BLE peripheral, BLE central and NFC HCE use codes 0 to 2, while
 * BLE_Unknown sits apart at 1000. toString labels each code, and allValues returns a new array in
 * declaration order.
 */
package app.lib.types;

public enum InterfaceType {
    BLE_Peripheral(0),
    BLE_Central(1),
    NFC_HCE(2),
    BLE_Unknown(1000);

    public final int code;

    private InterfaceType(int code) {
        this.code = code;
    }

    public static InterfaceType[] allValues() {
        return new InterfaceType[]{BLE_Peripheral, BLE_Central, NFC_HCE, BLE_Unknown};
    }

    public String toString() {
        switch (code) {
            case 0:
                return "BLE peripheral interface";
            case 1:
                return "BLE central interface";
            case 2:
                return "NFC-HCE interface";
            case 1000:
                return "Unknown BLE interface";
        }
        return "Unknown Interface " + code;
    }
}
