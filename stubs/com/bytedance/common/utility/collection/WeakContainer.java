// Stand-in for the vendor's common utility SDK: a set that holds its elements weakly.
package com.bytedance.common.utility.collection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class WeakContainer<E> implements Iterable<E> {
    private final Map<E, Boolean> map = new WeakHashMap<>();

    public synchronized void add(E e) {
        if (e != null) map.put(e, Boolean.TRUE);
    }

    public synchronized void remove(E e) {
        if (e != null) map.remove(e);
    }

    /** Any one element still held, or null. */
    public synchronized E peek() {
        for (E e : map.keySet()) if (e != null) return e;
        return null;
    }

    public synchronized boolean contains(E e) {
        return e != null && map.containsKey(e);
    }

    public synchronized void clear() {
        map.clear();
    }

    public synchronized int size() {
        return map.size();
    }

    public synchronized boolean isEmpty() {
        return map.isEmpty();
    }

    /** Iterates over a snapshot, so elements may be added or removed meanwhile. */
    @Override
    public synchronized Iterator<E> iterator() {
        List<E> copy = new ArrayList<>(map.keySet());
        copy.removeAll(Collections.singleton(null));
        return copy.iterator();
    }
}
