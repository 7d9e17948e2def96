package app.model;

import android.os.Build;

/**
 * Device checks for host card emulation: whether the app runs on an emulator (no NFC driver is
 * created there) and whether the device is one known to support HCE without further checks.
 */
public final class HceDeviceCheck {

    /** Models whose HCE support needs no package-manager check; none is known yet. */
    public static final java.util.Set<String> SUPPORTED_MODELS = new java.util.HashSet<>();

    public static boolean isEmulated() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("emulator")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.PRODUCT).startsWith("sdk");
    }

    public static boolean isSupportedDevice() {
        return SUPPORTED_MODELS.contains(Build.MANUFACTURER + " " + Build.MODEL);
    }

    public static boolean isSupported() {
        return isSupportedDevice();
    }
}
