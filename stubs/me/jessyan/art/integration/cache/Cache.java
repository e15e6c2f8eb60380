// Stand-in for MVPArt (me.jessyan:art, not served): a key/value cache built per CacheType by a Cache.Factory.
package me.jessyan.art.integration.cache;

public interface Cache<K, V> {
    V get(K key);

    V put(K key, V value);

    V remove(K key);

    interface Factory {
        Cache build(CacheType type);
    }
}
