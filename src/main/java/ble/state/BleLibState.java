/*
 * Enumerates the BLE library states, each with a numeric code equal to its declaration position
 * and a readable label.
 */
package ble.state;

public enum  BleLibState{

    Unknown(0),
    InitDone(1),
    Idle(2),
    Advertising(3),
    Scanning(4),
    NotActivated(5),
    NotSupported(6),
    NotAuthorized(7),
    GeneralError(8);

    /**
     * Public and not final, so toString follows whatever value code holds rather than the constant
     * itself.
     */
    public int code;
    BleLibState(int i){
        code = i;
    }
    /**
     * Builds a new array on each call, in declaration order, so callers can change it without
     * affecting the enum.
     */
    public static BleLibState[] allValues(){
        return new BleLibState[]{
                Unknown, InitDone, Idle, Advertising, Scanning, NotActivated, NotSupported, NotAuthorized, GeneralError
        };
    }
    @Override
    public String toString() {
        switch (code){
            case 0:
                return "BLE Lib State Unknown";
            case 1:
                return "BLE Lib State Init Done";
            case 2:
                return "BLE Lib State Idle";
            case 3:
                return "BLE Lib State Advertising";
            case 4:
                return "BLE Lib State Scanning";
            case 5:
                return "BLE Lib State Not Activated";
            case 6:
                return "BLE Lib State Not Supported";
            case 7:
                return "BLE Lib State Not Authorized";
            case 8:
                return "BLE Lib State Error General";
            default:
                // Reached only when code is outside 0–8; for example, 9 gives "Unknown Lib State
                // 9".
                return "Unknown Lib State " + code;
        }
    }
}
