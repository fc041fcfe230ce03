/*
 * A Collection that callers can iterate while its contents change. Every iterator walks a snapshot
 * copy of the backing list, and every mutating method drops the cached snapshot so the next
 * iterator copies again. Iterators created between mutations share one snapshot, and a running
 * iterator does not see mutations made during iteration. Null collection arguments change nothing
 * and return false.
 */
package com.bytedance.ugc.ugcwidget;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * 不建议使用 SafeList，请大家使用同步和锁处理对 List 的访问
 */
@Deprecated
@Keep
public class UGCSafeList<T> implements Collection<T> {

    private final ArrayList<T> list = new ArrayList<>();

    /**
     * Snapshot shared by iterators; null means it must be rebuilt from list on the next iterator()
     * call.
     */
    private ArrayList<T> copy;

    @Override
    public boolean add(T object) {
        boolean result = this.list.add(object);
        this.copy = null;
        return result;
    }

    @Override
    public boolean addAll(@Nullable Collection<? extends T> collection) {
        // A null collection adds nothing and returns false, but the snapshot is still dropped.
        boolean result = collection != null && this.list.addAll(collection);
        this.copy = null;
        return result;
    }

    @Override
    public void clear() {
        this.list.clear();
        this.copy = null;
    }

    @Override
    public boolean contains(Object object) {
        return this.list.contains(object);
    }

    @Override
    public boolean containsAll(@Nullable Collection<?> collection) {
        return collection != null && this.list.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        ArrayList<T> copy = this.copy;
        if (copy == null) {
            // Copies once and caches the copy, so repeated iteration without changes costs one
            // copy.
            copy = this.copy = new ArrayList<>(this.list);
        }
        final Iterator<T> it = copy.iterator();
        return new Iterator<T>() {
            private T last;
            private boolean canRemove;

            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public T next() {
                last = it.next();
                canRemove = true;
                return last;
            }

            @Override
            public void remove() {
                // Same contract as Iterator.remove: one remove per next(), otherwise
                // IllegalStateException.
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                canRemove = false;
                // Removes by equality from the live list, so with duplicates the first equal
                // element goes: iterating [a, b, a] and removing at the last a deletes index 0.
                // The snapshot keeps its element.
                UGCSafeList.this.remove(last);
            }
        };
    }

    @Override
    public boolean remove(Object object) {
        boolean result = this.list.remove(object);
        this.copy = null;
        return result;
    }

    @Override
    public boolean removeAll(@Nullable Collection<?> collection) {
        boolean result = collection != null && this.list.removeAll(collection);
        this.copy = null;
        return result;
    }

    @Override
    public boolean retainAll(@Nullable Collection<?> collection) {
        boolean result = collection != null && this.list.retainAll(collection);
        this.copy = null;
        return result;
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return this.list.toArray();
    }

    @NonNull
    @Override
    public <T1> T1[] toArray(@NonNull T1[] array) {
        return this.list.toArray(array);
    }

}
