package cache;

/**
 * Battery levels read from the locks, kept until they are sent to the backend.
 */
public interface CacheStore {
    /** Keeps the battery level read from the lock with this serial number. */
    void save(String serialNumber, int status);

    /** Sends the kept battery levels to the backend. */
    void refresh();
}
