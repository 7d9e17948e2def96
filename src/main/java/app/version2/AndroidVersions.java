/*
 * Static checks on the running device: whether its API level reaches a given one, and whether the
 * app holds a given permission, read through ContextCompat. The private constructor stops
 * instances.
 */
package app.version2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Checks on the running Android version and on granted permissions.
 */
public final class AndroidVersions {

    private AndroidVersions() {
    }

    public static boolean isAtLeast(int sdkInt) {
        // On API 28, isAtLeast(28) is true and isAtLeast(29) is false.
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
