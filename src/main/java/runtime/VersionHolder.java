package runtime;

/**
 * The version of the running library, read by VersionDetector.
 */
public final class VersionHolder {
    public static final Object version = "1.0";

    private VersionHolder() {
    }
}
