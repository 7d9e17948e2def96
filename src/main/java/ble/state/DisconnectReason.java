/*
 * Names the reasons for a BLE disconnect, with a fixed numeric code and a readable label for each.
 */
package ble.state;

public enum DisconnectReason {
    Timeout(0),
    AbortByApp(1),
    GeneralError(2);

    /**
     * Final, so each constant keeps the code 0, 1 or 2 passed to its constructor.
     */
    public final int code;

    DisconnectReason(int i) {
        code = i;
    }

    public static DisconnectReason[] allValues(){
        return new DisconnectReason[]{
                Timeout,
                AbortByApp,
                GeneralError
        };
    }

    @Override
    public String toString() {
        if(code == 0){
            return "Timeout";
        }else if(code == 1){
            return "Abort by app";
        }else if(code == 2){
            return "General error";
        }
        // Reached only if code is not 0, 1 or 2.
        return "Unknown Ble Connection error: " + code;
    }

}
