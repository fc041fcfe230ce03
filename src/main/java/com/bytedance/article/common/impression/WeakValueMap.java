/*
 * Maps keys to values held only through weak references, so the map does not keep its values
 * alive. When the collector clears a value, its WeakValue is queued on the shared reference queue,
 * and poll drains that queue to drop the matching entries. Every public method polls, except that
 * put returns early on a null key or value.
 */
package com.bytedance.article.common.impression;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class WeakValueMap<K, V> {
    private final HashMap<K, WeakValue<K, V>> mMap = new HashMap<>();
    private final ReferenceQueue<V> mReferenceQueue = new ReferenceQueue<>();

    /**
     * Keeps the key beside the reference so poll can find the map entry after the value is gone.
     */
    public static final class WeakValue<K, V> extends WeakReference<V> {
        public final K mKey;

        public WeakValue (K key, V value, ReferenceQueue<V> referenceQueue) {
            super(value, referenceQueue);
            this.mKey = key;
        }
    }

    private void poll() {
        while (true) {
            WeakValue withValue = (WeakValue) this.mReferenceQueue.poll();
            if (withValue != null) {
                // Removes the entry only if the key still maps to this exact reference; a key
                // re-put with a new value holds a newer WeakValue that must stay.
                if (!this.mMap.isEmpty() && this.mMap.get(withValue.mKey) == withValue) {
                    this.mMap.remove(withValue.mKey);
                }
            } else {
                return;
            }
        }
    }

    public void clear() {
        this.mMap.clear();
        poll();
    }

    public V get(K key) {
        poll();
        if (key == null) {
            return null;
        }
        WeakValue<K, V> weakValue = this.mMap.get(key);
        // This can still return null for a present key whose value was collected after the last
        // poll.
        return weakValue != null ? weakValue.get() : null;
    }

    public boolean isEmpty() {
        poll();
        return this.mMap.isEmpty();
    }

    public void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        this.mMap.remove(key);
        poll();
        this.mMap.put(key, new WeakValue(key, value, this.mReferenceQueue));
    }

    public void remove(K key) {
        poll();
        if (key != null) {
            this.mMap.remove(key);
        }
    }

    public int size() {
        poll();
        return this.mMap.size();
    }
}
