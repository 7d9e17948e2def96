package checkin;

/**
 * Keeps the stored check-ins in step with the backend's verification of them.
 */
public interface CheckInSyncer {
    void sync();

    /** The main screen's tab at this position was selected. */
    void selectTab(int position);
}
