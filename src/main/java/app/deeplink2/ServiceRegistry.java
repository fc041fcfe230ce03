/*
 * Keeps one default implementation per service class in a static map keyed by class name. Each
 * value is an inner map whose "DEFAULT_KEY" entry holds the implementation. Both accessors lock
 * the outer map.
 */
package app.deeplink2;

import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;

import java.util.HashMap;

public class ServiceRegistry {
    public static final HashMap<String, HashMap<Object, ?>> registry = new HashMap<>();

    /**
     * Returns null when nothing is registered. The cast is unchecked, and a null class throws on
     * getName.
     */
    public static <T> T getDefault(Class<T> serviceClass) {
        HashMap<Object, ?> map;
        synchronized (registry) {
            map = registry.get(serviceClass.getName());
            if (map != null) return (T) map.get("DEFAULT_KEY");
        }
        return null;
    }

    /**
     * A null class or implementation is ignored; a later call replaces the earlier default.
     */
    public static <T, K extends T> void setDefault(Class<T> serviceClass, K impl) {
        if (serviceClass != null && impl != null) {
            HashMap containerMap;
            synchronized (registry) {
                String key = serviceClass.getName();
                containerMap = registry.get(key);
                if (containerMap == null) {
                    containerMap = new HashMap<>();
                    registry.put(key, containerMap);
                }
                containerMap.put("DEFAULT_KEY", impl);
            }
        }
    }

    static {
        // Runs at class initialization, so IExecutor's default is present before any caller asks.
        setDefault(IExecutor.class, IExecutor.DEFAULT);
    }
}
