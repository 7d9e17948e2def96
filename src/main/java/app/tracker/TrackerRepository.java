package app.tracker;

import java.util.List;

/**
 * The booking codes (trackers) stored on the device.
 */
public interface TrackerRepository {

    boolean isEmpty();

    boolean contains(String tracker);

    void add(String tracker);

    List<String> getAll();

    /** Same list as getAll; with none stored, one empty code (no tracker has arrived yet, as the register screen reads it). */
    default List<String> getTrackers() {
        return isEmpty() ? java.util.Collections.singletonList("") : getAll();
    }

    void delete(String tracker);

    /** Same as delete. */
    default void deleteByTracker(String tracker) {
        delete(tracker);
    }

    void clear();

    /** Keeps a registered tracker among the stored ones; the caller makes it current. */
    void setActiveTracker(String tracker);
}
