// Stand-in for MVPArms' Cache (com.jess.arms.integration.cache): the extras store, real and obfuscated names.
package com.jess.arms.integration.cache;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);

    default V a(K key) {
        return get(key);
    }

    default V a(K key, V value) {
        return put(key, value);
    }

    default V b(K key) {
        return remove(key);
    }
}
