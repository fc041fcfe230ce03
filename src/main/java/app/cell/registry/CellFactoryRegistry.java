/*
 * Caches one CellFactory per cell type, creating each lazily through the subclass's createFactory,
 * and broadcasts cell changes to the registered CellListeners.
 */
package app.cell.registry;

import android.util.SparseArray;

import java.util.concurrent.ConcurrentHashMap;

public abstract class CellFactoryRegistry<T, D, P> {

    /**
     * Used as a concurrent set: only the keys matter, and the values are never read here.
     */
    public final ConcurrentHashMap<CellListener<T>, Object> listeners = new ConcurrentHashMap<>();
    public final SparseArray<CellFactory<T, D, P>> factories = new SparseArray<>();


    public synchronized CellFactory<T, D, P> getFactory(int cellType) {
        CellFactory<T, D, P> factory = factories.get(cellType);
        // On a miss createFactory runs; a throw is printed and swallowed, and a null result is not
        // cached, so the next call for that type tries again. E.g. getFactory(5) stores the
        // factory it creates, and later calls return it directly.
        if (factory == null) {
            try {
                factory = createFactory(cellType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (factory != null) {
                factories.put(cellType, factory);
            }
        }
        return factory;
    }

    public abstract CellFactory<T, D, P> createFactory(int cellType);

    public void notifyListeners(T cell, boolean isStored) {
        // Listeners run synchronously on the caller's thread in map order; the ConcurrentHashMap
        // key view lets listeners be added or removed during a broadcast.
        if (!listeners.isEmpty()) {
            for (CellListener<T> listener : listeners.keySet()) {
                listener.onChanged(cell, isStored);
            }
        }
    }
}
