package app.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBusException;

/**
 * The bus that this package's posters hand their pending posts back to. The app posts through
 * de.greenrobot.event.EventBus; this one only adds what the posters call: the executor that runs
 * background and async deliveries, and the delivery of one pending post to its subscriber.
 */
public class EventBus extends de.greenrobot.event.EventBus {

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Delivers the post's event to its subscription, unless the subscription was removed
     * meanwhile, and puts the post back in the pool.
     */
    public void invokeSubscriber(PendingPost pendingPost) {
        Object event = pendingPost.event;
        Subscription subscription = pendingPost.subscription;
        PendingPost.recycle(pendingPost);
        if (subscription.active) {
            try {
                subscription.subscriberMethod.method.invoke(subscription.subscriber, event);
            } catch (InvocationTargetException e) {
                throw new EventBusException("Invoking subscriber failed", e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("Unexpected exception", e);
            }
        }
    }
}
