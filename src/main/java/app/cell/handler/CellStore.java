/*
 * Exposes two replaceable caches, each keyed first by Class and then by a String key. One holds
 * lists and the other single objects, and either may be null.
 */
package app.cell.handler;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public interface CellStore {
    @Nullable
    ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, List<?>>> getListStore();

    @Nullable
    ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Object>> getObjStore();

    void setListStore(@Nullable ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, List<?>>> store);

    void setObjStore(@Nullable ConcurrentHashMap<Class<?>, ConcurrentHashMap<String, Object>> store);
}
