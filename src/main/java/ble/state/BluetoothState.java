/*
 * Models the Bluetooth hardware states with numeric codes and short readable labels.
 */
package ble.state;

public enum BluetoothState {

    Unknown(0),
    TurningOff(1),
    Off(2),
    TurningOn(3),
    On(4),
    NotSupported(5),
    NotAuthorized(6);

    /**
     * Assigned by the constructor as 0–6 in declaration order, and open to later change because it
     * is not final.
     */
    public int code;
    BluetoothState(int i){
        code = i;
    }
    /**
     * Each call allocates a new array listing the seven constants in order.
     */
    public static BluetoothState[] allValues(){
        return new BluetoothState[]{
                Unknown,
                TurningOff,
                Off,
                TurningOn,
                On,
                NotSupported,
                NotAuthorized
        };
    }
    @Override
    public String toString() {
        switch (code) {
            case 0:
                return "Unknown";
            case 1:
                return "Turning Off";
            case 2:
                return "Off";
            case 3:
                return "Turning On";
            case 4:
                return "On";
            case 5:
                return "Not Supported";
            case 6:
                return "Not Authorized";
            default:
                // Only a code outside 0–6 lands here; for example, 8 gives "Unknown Ble HW State
                // 8".
                return "Unknown Ble HW State " + code;
        }
    }
}
