/*
 * Sends events of one payload type, either directly or with a completion callback.
 */
package app.event;

public interface EventTransport<T> {
    void send(Event<T> event);

    void schedule(Event<T> event, ScheduleCallback callback);
}
