// Stand-in for the vendor's settings SDK: one shared instance per converter or provider class.
package com.bytedance.news.common.settings.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InstanceCache {
    private static final Map<Class<?>, Object> CACHE = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T obtain(Class<T> clazz, InstanceCreator creator) {
        Object o = CACHE.get(clazz);
        if (o == null) {
            o = creator != null ? creator.create(clazz) : null;
            if (o == null) {
                try {
                    o = clazz.newInstance();
                } catch (Exception e) {
                    return null;
                }
            }
            CACHE.put(clazz, o);
        }
        return (T) o;
    }
}
