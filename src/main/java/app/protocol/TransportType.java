/*
 * Lists three transport types with codes 0 to 2; getAll returns them in declaration order as a new
 * array.
 */
package app.protocol;

public enum TransportType {
    BLE_PERIPHERAL(0),
    NFC_HCE(1),
    BLE_CENTRAL(2);
    public int code;

    private TransportType(int code) {
        this.code = code;
    }
    public static TransportType[] getAll() {
        return new TransportType[] {BLE_PERIPHERAL, NFC_HCE, BLE_CENTRAL};
    }
}
