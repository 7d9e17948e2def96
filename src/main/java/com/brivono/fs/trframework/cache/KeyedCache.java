/*
 * Stores values under Long keys in insertion order, and every method synchronizes on the cache
 * itself.
 */
package com.brivono.fs.trframework.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Values kept by a numeric key, in insertion order, also reachable by position.
 */
public class KeyedCache<T> {
    private final LinkedHashMap<Long, T> values = new LinkedHashMap<>();

    public synchronized T get(Long key) {
        return values.get(key);
    }

    public synchronized void put(Long key, T value) {
        values.put(key, value);
    }

    public synchronized void remove(Long key) {
        values.remove(key);
    }

    public synchronized int size() {
        return values.size();
    }

    public synchronized T valueAt(int index) {
        // Each call copies all values into a new list, so the cost grows with size(). An index
        // outside 0..size()-1 throws IndexOutOfBoundsException.
        return new ArrayList<>(values.values()).get(index);
    }

    public synchronized void clear() {
        values.clear();
    }
}
