package com.zenderen.android.struct;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps at most maxSize entries; putting a key makes it the most recent, and the least recent
 * entry is dropped when the cache grows past maxSize.
 */
public class LruCache<K, V> {

    private final LinkedHashMap<K, V> map;

    public LruCache(final int maxSize) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        map.remove(key);
        map.put(key, value);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    /**
     * The values, least recent first (a history list shows them from the end, newest on top).
     */
    public synchronized List<V> getSortedValues() {
        return new ArrayList<>(map.values());
    }
}
