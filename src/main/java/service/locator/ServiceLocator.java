/*
 * Looks up a Service implementation by its class and returns it typed to that class.
 */
package service.locator;

import service.api.Service;

public interface ServiceLocator {
    public <T extends Service> T getService(Class<T> clazz);
}
