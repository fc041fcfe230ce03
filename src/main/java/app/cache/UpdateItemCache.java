package app.cache;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/** Keeps one live item per key; an item nobody else holds any more may be collected. */
public class UpdateItemCache<K, V> {
    private final Map<K, WeakReference<V>> map = new HashMap<>();

    public synchronized V get(K key) {
        WeakReference<V> ref = map.get(key);
        V value = ref != null ? ref.get() : null;
        if (ref != null && value == null) {
            map.remove(key);
        }
        return value;
    }

    public synchronized void put(K key, V value) {
        map.put(key, new WeakReference<>(value));
    }

    public synchronized V remove(K key) {
        WeakReference<V> ref = map.remove(key);
        return ref != null ? ref.get() : null;
    }
}
