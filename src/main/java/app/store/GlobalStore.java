/*
 * Holds process-wide static registries: two concurrent maps keyed by name, one concurrent map
 * keyed by Class, and a set of string keys. All are created once when the class initializes and
 * shared by all callers.
 */
package app.store;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalStore {
    public static final Map<String, Object> objectsByName;
    public static final Map<String, Object> sharedObjectsByName;
    public static final ConcurrentHashMap<Class<?>, Object> objectsByClass;
    public static final Set<String> keys;

    static {
        objectsByName = new ConcurrentHashMap<>();
        sharedObjectsByName = new ConcurrentHashMap<>();
        objectsByClass = new ConcurrentHashMap<>();
        keys = new HashSet<>();
    }

}
