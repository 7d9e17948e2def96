/*
 * Keeps lifecycle observers in a set backed by a WeakHashMap and forwards each onStart, onStop and
 * onDestroy to every observer it holds. An observer that nothing else references can drop out
 * without remove being called. Adding an equal observer twice keeps one entry, and dispatch order
 * follows the hash map, not insertion order.
 */
package lifecycle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import observer.LifecycleObserver;
import util.CollectionUtils2;

public final class LifecycleListenerSet implements LifecycleListener {

  public final Set<LifecycleObserver<?>> listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleObserver<?>, Boolean>());

  public void clear() {
    this.listeners.clear();
  }

  public List<LifecycleObserver<?>> getListeners() {
    return CollectionUtils2.snapshot(this.listeners);
  }

  public void add(final LifecycleObserver<?> listener) {
    this.listeners.add(listener);
  }

  public void remove(final LifecycleObserver<?> listener) {
    this.listeners.remove(listener);
  }


  @Override
  public void onDestroy() {
    for (final LifecycleObserver<?> lifecycleObserver : CollectionUtils2.snapshot(this.listeners)) {
      lifecycleObserver.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (final LifecycleObserver<?> lifecycleObserver : CollectionUtils2.snapshot(this.listeners)) {
      lifecycleObserver.onStart();
    }
  }

  @Override
  public void onStop() {
    for (final LifecycleObserver<?> lifecycleObserver : CollectionUtils2.snapshot(this.listeners)) {
      lifecycleObserver.onStop();
    }
  }
}
