/*
 * Wraps a reflected subscriber method with its thread mode and event type. Two wrappers are
 * compared by a text key built lazily from the declaring class name, the method name and the event
 * type name, not by the Method objects themselves.
 */
package app.eventbus;

import java.lang.reflect.Method;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    /**
     * Used for efficient comparison
     */
    public String signature;

    public SubscriberMethod(Method method, ThreadMode threadMode, Class<?> eventType) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }

    /**
     * Builds the key only once and keeps it; synchronized so equals calls from several threads
     * assign it a single time. For example, class a.B, method onEvent and event c.D give
     * "a.B#onEvent(c.D".
     */
    public final synchronized void buildSignature() {
        if (signature == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName());
            builder.append('#').append(method.getName());
            builder.append('(').append(eventType.getName());
            signature = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SubscriberMethod) {
            buildSignature();
            SubscriberMethod otherSubscriberMethod = (SubscriberMethod)other;
            otherSubscriberMethod.buildSignature();
            return signature.equals(otherSubscriberMethod.signature);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return method.hashCode();
    }
}
