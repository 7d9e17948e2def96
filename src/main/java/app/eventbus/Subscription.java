/*
 * Pairs a subscriber object with one of its subscriber methods and a priority. Two subscriptions
 * are equal only when they hold the very same subscriber instance and methods with equal
 * signatures.
 */
package app.eventbus;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    /**
     * Volatile so that a change made on one thread is seen by other threads; every new
     * subscription starts as true.
     */
    public volatile boolean active;
    public final int priority;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod, int priority) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        this.priority = priority;
        active = true;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription)other;
            return subscriber == otherSubscription.subscriber
                    && subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Reads the signature field directly, so buildSignature must have run on the method before
        // hashing; otherwise the field is null and this call throws.
        return subscriber.hashCode() + subscriberMethod.signature.hashCode();
    }
}
