// Stand-in for the vendor's service manager SDK: a registry of service implementations by interface.
// A registered object that is not itself an instance of the interface is taken as a factory and its
// no-argument create() is called on first use. An interface that nothing registered gets the app's own
// implementation from its service factory, AppUtils.createService, as the SDK's generated loader did.
package com.bytedance.news.common.service.manager;

import app.util3.AppUtils;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object o = SERVICES.get(clazz);
        if (o == null && clazz != null && (o = AppUtils.createService(clazz)) != null) SERVICES.putIfAbsent(clazz, o);
        if (o == null || clazz.isInstance(o)) return (T) o;
        try {
            Method create = o.getClass().getMethod("create");
            create.setAccessible(true);
            Object made = create.invoke(o);
            if (clazz.isInstance(made)) {
                SERVICES.put(clazz, made);
                return (T) made;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static <T> void registerService(Class<T> clazz, Object serviceOrFactory) {
        if (clazz != null && serviceOrFactory != null) SERVICES.put(clazz, serviceOrFactory);
    }

    public static <T> void unregisterService(Class<T> clazz, Object service) {
        if (clazz != null && (service == null || SERVICES.get(clazz) == service)) SERVICES.remove(clazz);
    }
}
