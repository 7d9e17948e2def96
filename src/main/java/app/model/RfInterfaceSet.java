package app.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class defines which Bluetooth Low Energy and Host Card Emulation interfaces can be used.
 */
public final class RfInterfaceSet {
    public final boolean ble;
    public final boolean blePeripheral;
    public final boolean bleCentral;
    public final boolean hce;

    /**
     * JSON holds only ble and hce. The ble flag fills peripheral and central too, so distinct
     * sub-flags do not survive a round trip.
     */
    public static final RfInterfaceSet fromJson(final JSONObject json) throws JSONException {
        // Both keys are required. getBoolean throws JSONException if a key is missing or not
        // convertible to boolean.
        final boolean ble = json.getBoolean(JSON_BLE);
        final boolean hce = json.getBoolean(JSON_HCE);
        return new RfInterfaceSet(ble, ble, ble, hce);
    }

    public RfInterfaceSet(final boolean ble, final boolean blePeripheral, final boolean bleCentral, final boolean hce) {
        this.ble = ble;
        this.blePeripheral = blePeripheral;
        this.bleCentral = bleCentral;
        this.hce = hce;
    }

    /**
     * States if the Bluetooth Low Energy hardware can be used for RF Communication
     *
     * @return TRUE, if the BLE hardware can be used for RF Communication
     */
    public boolean isBle() {
        return ble;
    }

    /**
     * States if the Bluetooth Low Energy hardware can be used for RF Communication in Peripheral Modus.
     *
     * @return TRUE, if BLE can be in Peripheral Modus
     */
    public boolean isBlePeripheral() {
        return blePeripheral;
    }

    /**
     * States if the Bluetooth Low Energy hardware can be used for RF Communication in Central Modus
     *
     * @return TRUE, if BLE can be in Central Modus
     */
    public boolean isBleCentral() {
        return bleCentral;
    }

    /**
     * States if the Host Card Emulation interface can be used for RF communication
     *
     * @return TRUE, if the HCE interface can be used for RF Communication
     */
    public boolean isHce() {
        return hce;
    }

    /**
     * Only ble and hce are compared, matching what toJson keeps. Sets that differ only in
     * peripheral or central flags are equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && RfInterfaceSet.class == o.getClass()) {
            RfInterfaceSet that = (RfInterfaceSet) o;
            if (this.ble != that.ble) {
                return false;
            } else {
                return this.hce == that.hce;
            }
        } else {
            return false;
        }
    }

    public int hashCode() {
        // Uses the same two fields as equals.
        int result = (this.ble ? 1 : 0);
        result = result * 31 + (this.hce ? 1 : 0);
        return result;
    }

    public String toString() {
        return "RfInterfaces, BLW HW:" + this.ble + " BLE Peripheral:" + this.blePeripheral + ", BLE Central: " + this.bleCentral + ", HCE HW: " + hce;
    }

    public static final JSONObject toJson(final RfInterfaceSet rfis) throws JSONException {
        final JSONObject json = new JSONObject();
        json.put(JSON_BLE, rfis.isBle());
        json.put(JSON_HCE, rfis.isHce());
        return json;
    }

    private static final String JSON_BLE = "ble";
    private static final String JSON_HCE = "hce";
}
