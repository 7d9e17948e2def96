/*
 * Holds fixed 128-bit UUID strings named as a service plus rx and tx data and count
 * characteristics, and a table from five of them to display names, filled once when the class
 * loads.
 */
package lockup.ble2;

import java.util.HashMap;

public final class BleUuids {
    /**
     * Keys are the exact lowercase strings below, so lookups must use the same text; cccdUuid has
     * no entry.
     */
    public static HashMap<String, String> uuidNames

            = new HashMap<String, String>();

    public static String lockServiceUuid
            = "14839ac4-7d7e-415c-9a42-167340cf2339";

    public static String rxDataUuid
            = "0734594a-a8e7-4b1a-a6b1-cd5243059a57";

    public static String rxCountUuid
            = "ba04c4b2-892b-43be-b69c-5d13f2195392";

    public static String txDataUuid
            = "8b00ace7-eb0b-49b0-bbe9-9aee0a26e1a3";

    public static String txCountUuid
            = "e06d5efb-4f4a-45c0-9eb1-371ae5a14ad4";

    public static String cccdUuid
            = "00002902-0000-1000-8000-00805f9b34fb";

    static {
        uuidNames.put(lockServiceUuid, "LockUp Service");
        uuidNames.put(rxDataUuid, "LockUp Rx datos");
        uuidNames.put(rxCountUuid, "LockUp Rx count");
        uuidNames.put(txDataUuid, "LockUp Tx datos");
        uuidNames.put(txCountUuid, "LockUp Tx count");
    }
}
