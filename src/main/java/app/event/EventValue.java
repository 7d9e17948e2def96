/*
 * Concrete value class behind Event that stores code, payload and priority. It rejects a null
 * payload or priority at construction, then compares and hashes over all three fields, so equal
 * events from different factories collapse in sets and maps.
 */
package app.event;

import com.google.android.datatransport.Priority;

public final class EventValue<T> extends Event<T> {
  private final Integer code;
  private final T payload;
  private final Priority priority;

  public EventValue(Integer code, T payload, Priority priority) {
    this.code = code;
    // Payload is checked before priority, so when both are null the exception names the payload.
    if (payload == null) {
      throw new NullPointerException("Null payload");
    } else {
      this.payload = payload;
      if (priority == null) {
        throw new NullPointerException("Null priority");
      } else {
        this.priority = priority;
      }
    }
  }

  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof Event) {
      Event<?> other = (Event<?>)o;
      Integer code = this.code;
      // A null code matches only another null code; a non-null code is compared with equals.
      if (code == null) {
        if (other.getCode() != null) {
          return false;
        }
      } else if (!code.equals(other.getCode())) {
        return false;
      }

      return this.payload.equals(other.getPayload())
              && this.priority.equals(other.getPriority());
    } else {
      return false;
    }
  }

  public Integer getCode() {
    return this.code;
  }

  public T getPayload() {
    return this.payload;
  }

  public Priority getPriority() {
    return this.priority;
  }

  public int hashCode() {
    Integer code = this.code;

    // Each field hash is folded in with XOR and multiplication by 1000003, and a null code
    // contributes 0.
    return (((code == null ? 0 : code.hashCode()) ^ 1000003)
            * 1000003 ^ this.payload.hashCode())
            * 1000003 ^ this.priority.hashCode();
  }

  public String toString() {
    return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority
            + "}";
  }
}
