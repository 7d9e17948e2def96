package com.brivono.fs.trframework;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import java.util.Locale;

/**
 * An error the framework reports to the app: its FrameworkError code and a message.
 */
public class KeyStatus {
    public final FrameworkError errorCode;
    public String errorMessage;

    public KeyStatus(FrameworkError errorCode) {
        this(errorCode, errorCode.name());
    }

    public KeyStatus(FrameworkError errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public FrameworkError getErrorCode() {
        return errorCode;
    }

    public void setMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * The error a session summary ends with: null on success; the framework error the session
     * started with wins, else the one its exit code maps to.
     */
    public static KeyStatus fromBleError(BleErrorCode summary) {
        if (summary == null || summary.exitCode == 0) {
            return null;
        }
        return summary.startError != null ? summary.startError : fromStatus(summary.exitCode);
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getCode() {
        return errorCode.getCode();
    }

    /**
     * The framework error for a broker status: the FrameworkError of that code when there is
     * one, else an undefined device failure.
     */
    public static KeyStatus fromStatus(int status) {
        FrameworkError error = FrameworkError.fromCode(status);
        return new KeyStatus(error != null ? error : FrameworkError.TRFrameworkErrorUndefinedDeviceFailure);
    }

    /** A call's argument that the framework refuses: which one, and why. */
    public static KeyStatus invalidParameter(String name, String reason) {
        return new KeyStatus(FrameworkError.TRFrameworkErrorInvalidParam, name + ": " + reason);
    }

    /**
     * Null when Bluetooth LE is there and switched on.
     */
    public static KeyStatus checkBluetooth(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            return new KeyStatus(FrameworkError.TRFrameworkErrorBTLENotSupported);
        }
        if (!adapter.isEnabled()) {
            return new KeyStatus(FrameworkError.TRFrameworkErrorBTLEOff);
        }
        return null;
    }

    /**
     * Null when the app may scan: the Bluetooth permissions from Android 12, location before it
     * (with location services on), and background location too when scanning goes on in the
     * background.
     */
    public static KeyStatus checkPermissions(Context context, boolean background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!granted(context, Manifest.permission.BLUETOOTH_SCAN) || !granted(context, Manifest.permission.BLUETOOTH_CONNECT)) {
                return new KeyStatus(FrameworkError.TRFrameworkErrorInsufficientLocationPermissions);
            }
            return null;
        }
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || (background && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION))) {
            return new KeyStatus(FrameworkError.TRFrameworkErrorInsufficientLocationPermissions);
        }
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (location != null && !location.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && !location.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return new KeyStatus(FrameworkError.TRFrameworkErrorLocationServicesDisabled);
        }
        return null;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s (%d): %s", errorCode, getCode(), errorMessage);
    }
}
