package app.event;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {

    /**
     * The int code is boxed and never null here. Only the no-code overloads below leave it null.
     */
    public static <T> Event<T> ofData(int code, T payload) {
        return new EventValue<>(code, payload, EventPriority.DEFAULT);
    }

    /**
     * Each factory fixes the priority. Telemetry gets VERY_LOW, urgent gets HIGHEST, data gets
     * DEFAULT.
     */
    public static <T> Event<T> ofTelemetry(int code, T payload) {
        return new EventValue<>(code, payload, EventPriority.VERY_LOW);
    }

    public static <T> Event<T> ofUrgent(int code, T payload) {
        return new EventValue<>(code, payload, EventPriority.HIGHEST);
    }

    public static <T> Event<T> ofData(T payload) {
        return new EventValue<>(null, payload, EventPriority.DEFAULT);
    }

    public static <T> Event<T> ofTelemetry(T payload) {
        return new EventValue<>(null, payload, EventPriority.VERY_LOW);
    }

    public static <T> Event<T> ofUrgent(T payload) {
        return new EventValue<>(null, payload, EventPriority.HIGHEST);
    }

    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract EventPriority getPriority();

}
