package util.cache;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds elements only through weak references, so entries vanish once collected; iteration and
 * size() skip cleared ones.
 */
public class WeakCollection<T> extends AbstractCollection<T> {
    public final List<WeakReference<T>> refs = new ArrayList();

    public static class WeakIterator<T> implements Iterator<T> {
        /**
         * Holding the item strongly here keeps it from being collected between hasNext() and
         * next().
         */
        public T nextItem;
        public final Iterator<WeakReference<T>> iterator;

        public WeakIterator(Iterator<WeakReference<T>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            if (this.nextItem != null) {
                return true;
            }
            while (this.iterator.hasNext()) {
                WeakReference<T> weakRef = this.iterator.next();
                T item = weakRef.get();
                if (item != null) {
                    this.nextItem = item;
                    return true;
                }
            }
            return false;
        }

        @Override
        public T next() {
            T item = this.nextItem;
            this.nextItem = null;
            while (item == null) {
                WeakReference<T> weakRef = this.iterator.next();
                item = weakRef.get();
            }
            return item;
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }
    }

    /**
     * Purges cleared references as a side effect, so calling it while iterating makes the list
     * iterator throw ConcurrentModificationException on its next step.
     */
    @Override
    public int size() {
        List<WeakReference<T>> newRefs = new ArrayList();
        for (WeakReference<T> item : this.refs) {
            if (item.get() != null) {
                newRefs.add(item);
            }
        }
        this.refs.clear();
        this.refs.addAll(newRefs);
        return this.refs.size();
    }

    @Override
    public boolean add(T t) {
        // A null element is stored as a reference that reads as null, so iteration skips it and
        // size() drops it.
        return this.refs.add(new WeakReference(t));
    }

    @Override
    public void clear() {
        this.refs.clear();
    }

    @Override
    public boolean contains(Object o) {
        if (o == null) {
            return false;
        }
        for (WeakReference<T> item : this.refs) {
            if (o.equals(item.get())) {
                return true;
            }
        }
        return false;
    }

    @Override
    @NonNull
    public Iterator<T> iterator() {
        return new WeakIterator<>(this.refs.iterator());
    }

    @Override
    public boolean remove(Object o) {
        if (o != null) {
            for (int i = 0; i < this.refs.size(); i++) {
                if (o.equals(this.refs.get(i).get())) {
                    this.refs.remove(i);
                    return true;
                }
            }
        }
        return false;
    }
}
