/*
 * Provides a per-class instance cache: the first call for a class asks the supplied factory to
 * build one, stores any non-null result, and later calls return the stored object.
 */
package app.cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Lookups skip the lock on a hit. Only misses lock on the class, so every creation is serialized,
 * and a null result is never stored, so the factory runs again next time.
 */
public class SingletonCache {

    public static final ConcurrentHashMap<Class, Object> cache = new ConcurrentHashMap<>();

    public static <T> T getInstance(Class<T> clazz, InstanceFactory factory) {
        Object instance = cache.get(clazz);
        if (instance == null) {
            synchronized (SingletonCache.class) {
                instance = cache.get(clazz);
                if (instance == null) {
                    instance = factory.create(clazz);
                    if (instance != null) {
                        cache.put(clazz, instance);
                    }
                }
            }
        }
        return (T) instance;
    }

}
