/*
 * Immutable record of one BLE device seen while scanning: the platform device, its name, its token
 * and whether it is sticky, stamped with its creation time.
 */
package lockup.ble;

import android.bluetooth.BluetoothDevice;

public class DetectedDevice {
    public final BluetoothDevice device;
    public final String name;
    public final String token;
    public final long timestamp;
    public final boolean sticky;

    public DetectedDevice(BluetoothDevice device, String name, String token, boolean sticky) {
        this.device = device;
        this.name = name;
        this.token = token;
        // Set once, at construction; NearbyDevices compares it with the current time to decide
        // when the entry expires.
        this.timestamp = System.currentTimeMillis();
        this.sticky=sticky;
    }


    public BluetoothDevice getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSticky(){
        return sticky;
    }


}
