/*
 * Caches LoadPath objects under a three-class key and stores EMPTY_PATH in place of null, so a
 * cached "no path" result differs from a miss, which get returns as null. Lookups reuse one pooled
 * key through obtainKey and hand it back afterwards, while put always stores a fresh key. The map
 * is guarded by locking on itself.
 */
package app.cache;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {

    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> pooledKey = new AtomicReference<>();
    /**
     * Stands for a known absent path: one decode path over Object with no decoders and a unit
     * transcoder.
     */
    public static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(new DecodePath(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new UnitTranscoder(), null)),
            null);

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        final LoadPath<Data, TResource, Transcode> result;
        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // The map never holds this instance, because put makes its own key, so the next lookup can
        // overwrite it.
        pooledKey.set(key);
        return result;
    }

    // Reuses the pooled lookup key when one is available.
    public final MultiClassKey obtainKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet(null) keeps two threads from mutating the key at once; a thread that finds the
        // pool empty builds a new key.
        MultiClassKey key = pooledKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @SuppressWarnings("unchecked")
    public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
        // A non-null result from get may still be this sentinel, so callers check here before
        // using it.
        return EMPTY_PATH.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_PATH : path);
        }
    }
}
