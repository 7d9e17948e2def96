/*
 * Static helpers for Bluetooth code: logging gated by the debug flag, device-name checks, and
 * expansion of 16-bit codes to full UUIDs.
 */
package lockup.ble2;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.UUID;

public final class BluetoothLog {
    public static boolean debug;
    /**
     * Example: shortUuid(0x180A) puts 0x0000180A00001000 in the high half, giving
     * 0000180a-0000-1000-8000-00805f9b34fb.
     */
    public static final UUID serviceUuid = shortUuid(0x180A);
    public static final UUID notifyUuid = shortUuid(0x2a26);

    // Expands a 16-bit Bluetooth SIG code onto the Bluetooth base UUID
    public static UUID shortUuid(int shortCode) {
        return new UUID(((long) shortCode << 32) | 0x1000, 0x800000805f9b34fbL);
    }

    /**
     * device must not be null: getName is called here, outside stripPrefix's try.
     */
    public static String getDeviceSuffix(BluetoothDevice device) {
        return stripPrefix(device.getName());
    }

    public static String stripPrefix(String deviceName) {
        try {
            // Drops the first six characters; null, empty or names of six characters or fewer give
            // an empty string.
            return deviceName == null || deviceName.isEmpty() || deviceName.length() <= 6 ? "" : deviceName.substring(6);
        } catch (NumberFormatException e) {
            log("interfazbluetooth", "fallo en la conversion, no es un numero entero. " + e.getMessage());
            return "";
        } catch (NullPointerException e) {

            return "";
        }

    }

    public static boolean isLockUpDevice(BluetoothDevice device) {
        try {
            return device.getName() != null && device.getName().isEmpty() == false && device.getName().startsWith("LockUp");
        } catch (NullPointerException e) {
            return false;
        }
    }

    public static void log(String tag, String message) {
        // debug starts false, so nothing is written until it is set.
        if (debug) {
            Log.i(tag, message);
        }
    }
}
