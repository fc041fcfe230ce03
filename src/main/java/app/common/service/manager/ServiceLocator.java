package app.common.service.manager;

import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * Looks up the implementation registered for a service interface; null when none is.
 */
public final class ServiceLocator {
    private ServiceLocator() {}

    public static <T> T get(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
