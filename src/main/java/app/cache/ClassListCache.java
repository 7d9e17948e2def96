/*
 * Maps a triple of classes to a list of classes; get borrows one pooled key for lookups and
 * returns it afterwards, put stores a fresh key, and both lock on the map.
 */
package app.cache;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

public class ClassListCache {
    // Caches class lists keyed by a data class, a resource class and a transcode class.

    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> get(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) lets only one thread mutate the pooled key; others see null and build
        // their own.
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        List<Class<?>> results;
        synchronized (cache) {
            results = cache.get(key);
        }
        keyRef.set(key);
        return results;
    }

    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, List<Class<?>> classes) {
        synchronized (cache) {
            // A new key is stored because the pooled key keeps changing.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
