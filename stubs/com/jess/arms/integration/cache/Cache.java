// Stand-in for MVPArms' Cache (com.jess.arms.integration.cache): the extras store.
package com.jess.arms.integration.cache;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);
}
