package app.cache;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import u2.i_2;

public class ClassListCache {
    // Caches class lists keyed by a data class, a resource class and a transcode class.

    public final AtomicReference<i_2> keyRef = new AtomicReference<>();
    public final m.a_2<i_2, List<Class<?>>> cache = new m.a_2<>();

    /**
     * Lookups borrow the pooled key; if another thread holds it, a new key is built.
     */
    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        i_2 key = keyRef.getAndSet(null);
        if (key == null) {
            key = new i_2(dataClass, resourceClass, transcodeClass);
        } else {
            key.a(dataClass, resourceClass, transcodeClass);
        }

        List<Class<?>> results;
        synchronized (cache) {
            results = cache.get(key);
        }
        // The key goes back to the pool only after the lookup under the lock has finished.
        keyRef.set(key);
        return results;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> classes) {
        synchronized (cache) {
            // A new key is stored, since the pooled one keeps being reused.
            cache.put(new i_2(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
