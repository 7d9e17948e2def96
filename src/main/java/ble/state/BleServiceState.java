/*
 * Lists the BLE service states, each with a numeric code and a readable label chosen by that code.
 */
package ble.state;

public enum BleServiceState {

        Init(0),
        PreEnabled(1),
        PreEnabled_No_BLE(2),
        Enabled(3),
        Disabled(4);

        /**
         * Mutable and public; the codes 0–4 match declaration order.
         */
        public int code;
        BleServiceState(int i){
        code = i;
        }
        /**
         * Returns a fresh array in declaration order on every call.
         */
        public static BleServiceState[] allValues(){
        return new BleServiceState[]{
            Init,
            PreEnabled,
            PreEnabled_No_BLE,
            Enabled,
            Disabled
        };
        }

    @Override
    public String toString() {
        switch (code) {
            case 0:
                return "BLE Service State Init";
            case 1:
                return "BLE Service State Pre Enabled";
            case 2:
                return "BLE Service State Pre Enabled No BLE";
            case 3:
                return "BLE Service State Enabled";
            case 4:
                return "BLE Service State Disabled";
            default:
                // Used only for codes outside 0–4; for example, 7 gives "Unknown Service State 7".
                return "Unknown Service State " + code;
        }
    }
}
