package account.service;

import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * Finds an account service by its interface in the app's service registry (ServiceManager), where
 * modules register their implementations; null when none is registered.
 */
public class ServiceLocator {

    public static <T> T getService(Class<T> serviceClass) {
        return ServiceManager.getService(serviceClass);
    }
}
