package app.cache;

import a2.i_2;
import a2.s_2;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import m2.g_2;

public class LoadPathCache {

    public final m.a_2<u2.i_2, s_2<?, ?, ?>> cache = new m.a_2<>();
    public final AtomicReference<u2.i_2> pooledKey = new AtomicReference<>();
    /**
     * Shared sentinel that put stores in place of a null path, so a cached "no path" differs from
     * an uncached key.
     */
    public static final s_2<?, ?, ?> EMPTY_PATH = new s_2(
            Object.class,
            Object.class,
            Object.class,
            Collections.singletonList(new i_2(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new g_2(), null)),
            null);

    /**
     * Returns null when nothing is cached for the three classes, and EMPTY_PATH when null was
     * cached.
     */
    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> s_2<Data, TResource, Transcode> get(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        u2.i_2 key = obtainKey(dataClass, resourceClass, transcodeClass);
        final s_2<Data, TResource, Transcode> result;
        synchronized (cache) {
            result = (s_2<Data, TResource, Transcode>) cache.get(key);
        }
        // Hands the key back for the next lookup; only one key is pooled at a time.
        pooledKey.set(key);
        return result;
    }

    // Reuses the pooled lookup key when one is available.
    public final u2.i_2 obtainKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // getAndSet takes the key atomically, so two threads never share it; a concurrent caller
        // gets null and builds its own.
        u2.i_2 key = pooledKey.getAndSet(null);
        if (key == null) {
            key = new u2.i_2();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    @SuppressWarnings("unchecked")
    public boolean isEmptyPath(s_2<?, ?, ?> path) {
        return EMPTY_PATH.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            s_2<?, ?, ?> path) {
        synchronized (cache) {
            // A fresh key is stored because the pooled one is reused by later lookups.
            cache.put(new u2.i_2(dataClass, resourceClass, transcodeClass),
                    path == null ? EMPTY_PATH : path);
        }
    }
}
