package account.login.listener;

import com.bytedance.news.common.service.manager.ServiceManager;

/**
 * Finds a sign-in service (such as LoginConfig) among the services registered with the app's
 * ServiceManager; null when none is registered.
 */
public class LoginServiceProvider {

    public static <T> T find(Class<T> serviceClass) {
        return ServiceManager.getService(serviceClass);
    }
}
