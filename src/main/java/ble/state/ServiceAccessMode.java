/*
 * Describes the access mode of a Bluetooth service as a numeric code and a readable label.
 */
package ble.state;

public enum ServiceAccessMode {

    NotSet(0),
    ReadOnly(1),
    WriteOnly(2),
    ReadWrite(3);

    /**
     * Codes run 0–3 in declaration order; the field is public and mutable.
     */
    public int code;
    ServiceAccessMode(int i){
        code = i;
    }

    /**
     * Returns a newly built array of the four constants on every call.
     */
    public static ServiceAccessMode[] allValues(){
        return new ServiceAccessMode[]{
                NotSet,
                ReadOnly,
                WriteOnly,
                ReadWrite
        };
    }

    @Override
    public String toString() {
        switch (code){
            case 0:
                return"Bluetooth Service Access Not Set";
            case 1:
                return"Bluetooth Service Access Read Only";
            case 2:
                return "Bluetooth Service Access Write Only";
            case 3:
                return "Bluetooth Service Access Read/Write";
            default:
                // Taken for any code outside 0–3; for example, 5 gives "Unknown Service state 5".
                return "Unknown Service state " + code;
        }
    }
}
