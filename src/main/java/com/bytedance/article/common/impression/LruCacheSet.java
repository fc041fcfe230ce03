package com.bytedance.article.common.impression;

import android.util.LruCache;

/**
 * A set that keeps only its most recently added maxSize entries; snapshot() keys are the members.
 */
public class LruCacheSet<E> extends LruCache<E, Boolean> {
    public LruCacheSet(int maxSize) {
        super(maxSize);
    }

    public void add(E element) {
        put(element, Boolean.TRUE);
    }
}
