// Stand-in for MVPArms' extras cache (com.jess.arms.integration.cache): a thread-safe map.
package com.jess.arms.integration.cache;

import java.util.concurrent.ConcurrentHashMap;

public class IntelligentCache<V> implements Cache<String, V> {
    private final ConcurrentHashMap<String, V> map = new ConcurrentHashMap<>();

    @Override
    public V get(String key) {
        return key == null ? null : map.get(key);
    }

    @Override
    public V put(String key, V value) {
        if (value == null) {
            return map.remove(key);
        }
        return map.put(key, value);
    }

    @Override
    public V remove(String key) {
        return key == null ? null : map.remove(key);
    }
}
