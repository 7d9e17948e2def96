package observer;

import lifecycle.LifecycleListener;

/**
 * A lifecycle listener bound to a target of type T.
 */
public interface LifecycleObserver<T> extends LifecycleListener {
}
