/*
 * Immutable event value pairing an optional integer code with a required payload and a transport
 * Priority. Callers build events through the static factories, each of which returns an
 * EventValue. The factories choose DEFAULT, VERY_LOW or HIGHEST priority, and the one-argument
 * forms leave the code null.
 */
package app.event;

import com.google.android.datatransport.Priority;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {

    public static <T> Event<T> ofData(int code, T payload) {
        return new EventValue<>(code, payload, Priority.DEFAULT);
    }

    public static <T> Event<T> ofTelemetry(int code, T payload) {
        return new EventValue<>(code, payload, Priority.VERY_LOW);
    }

    public static <T> Event<T> ofUrgent(int code, T payload) {
        return new EventValue<>(code, payload, Priority.HIGHEST);
    }

    public static <T> Event<T> ofData(T payload) {
        return new EventValue<>(null, payload, Priority.DEFAULT);
    }

    public static <T> Event<T> ofTelemetry(T payload) {
        return new EventValue<>(null, payload, Priority.VERY_LOW);
    }

    public static <T> Event<T> ofUrgent(T payload) {
        return new EventValue<>(null, payload, Priority.HIGHEST);
    }

    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract Priority getPriority();

}
