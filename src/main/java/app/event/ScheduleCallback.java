/*
 * Single-method callback invoked after an event is scheduled, receiving an Exception.
 */
package app.event;

public interface ScheduleCallback {
    void onSchedule(Exception exception);
}
