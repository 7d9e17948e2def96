/*
 * Names the transport interfaces, coded 0 to 3 in declaration order, with allValues returning a
 * new array of all four.
 */
package sdk.model;

public enum TransportInterface {

    UNKNOWN(0),
    BLE_PERIPHERAL(1),
    BLE_CENTRAL(2),
    HCE(3);

    public int code;
    TransportInterface(int code) {
        this.code = code;
    }

    public static TransportInterface[] allValues() {
        return new TransportInterface[]{UNKNOWN, BLE_PERIPHERAL, BLE_CENTRAL, HCE};
    }

}
