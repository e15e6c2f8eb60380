// Stand-in for MVPArt (me.jessyan:art, not served): an LruCache whose keys made by getKeyOfKeep are kept and never evicted.
package me.jessyan.art.integration.cache;

import java.util.HashMap;
import java.util.Map;

public class IntelligentCache<V> implements Cache<String, V> {
    private static final String KEY_KEEP = "Keep=";
    private final Map<String, V> kept = new HashMap<>();
    private final LruCache<String, V> lru;

    public IntelligentCache(int size) {
        lru = new LruCache<>(size);
    }

    public static String getKeyOfKeep(String key) {
        return KEY_KEEP + key;
    }

    @Override
    public synchronized V get(String key) {
        return key.startsWith(KEY_KEEP) ? kept.get(key) : lru.get(key);
    }

    @Override
    public synchronized V put(String key, V value) {
        return key.startsWith(KEY_KEEP) ? kept.put(key, value) : lru.put(key, value);
    }

    @Override
    public synchronized V remove(String key) {
        return key.startsWith(KEY_KEEP) ? kept.remove(key) : lru.remove(key);
    }
}
