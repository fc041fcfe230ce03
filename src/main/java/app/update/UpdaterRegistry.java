/*
 * Holds a shared, thread-safe map from string key to GeckoClient; the NONE constant is null.
 */
package app.update;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UpdaterRegistry {
    public static final UpdaterRegistry NONE = null;
    public static final Map<String, GeckoClient> updaters = new ConcurrentHashMap<>();
}
