package es.dorbelor.app.app.eventbus;

import android.util.Log;
import android.view.View;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Keeps a subscriber on an EventBus while a view is in its window: registered when the view is
 * attached, unregistered when it is detached. A failed registration is only logged.
 */
public final class WindowBusSubscription implements View.OnAttachStateChangeListener {
    private final EventBus eventBus;
    private final Object subscriber;

    public WindowBusSubscription(EventBus eventBus, Object subscriber) {
        this.eventBus = eventBus;
        this.subscriber = subscriber;
    }

    public void register() {
        if (!eventBus.isRegistered(subscriber)) {
            try {
                eventBus.register(subscriber);
            } catch (EventBusException e) {
                Log.e(subscriber.getClass().getSimpleName(), e.getMessage());
            }
        }
    }

    public void unregister() {
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        register();
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        unregister();
    }
}
