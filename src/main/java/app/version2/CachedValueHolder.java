package app.version2;

/**
 * One value shared by the whole app: the time of the last accepted tap, so that taps on
 * different views are debounced together.
 */
public final class CachedValueHolder {
    private static volatile long cachedValue;

    private CachedValueHolder() {
    }

    public static long getCachedValue() {
        return cachedValue;
    }

    public static void setCachedValue(long value) {
        cachedValue = value;
    }
}
