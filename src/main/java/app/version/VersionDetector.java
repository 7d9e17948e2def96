/*
 * Reads a version from runtime.VersionHolder, returning null when that class cannot be loaded at
 * run time.
 */
package app.version;

import runtime.VersionHolder;

public final class VersionDetector {
    public static String detectVersion() {
        try {
            return VersionHolder.version.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }

    private VersionDetector() {
    }
}
