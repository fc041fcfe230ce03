/*
 * A deprecated static facade that forwards lookup, registration and removal of services to
 * com.bytedance.news.common.service.manager.ServiceManager. Its only logic is wrapping the legacy
 * Factory type in FactoryAdapter so that it can be registered.
 */
package com.bytedance.frameworks.runtime.decouplingframework;

import app.callback.Factory;
import lib.common.servicemanager.base.api.factory.ServiceFactory;

/**
 * 服务管理类
 */

@SuppressWarnings("unused")
@Deprecated
public class ServiceManager {


  public static <T> T getService(Class<T> clazz) {
    return com.bytedance.news.common.service.manager.ServiceManager.getService(clazz);
  }

  public static <T> void registerService(Class<T> clazz, final T service) {
    com.bytedance.news.common.service.manager.ServiceManager.registerService(clazz, service);
  }

  public static <T> void unRegisterService(Class<T> clazz, T service) {
    com.bytedance.news.common.service.manager.ServiceManager.unregisterService(clazz, service);
  }

  public static <T> void registerService(Class<T> clazz, Factory<T> factory) {
    // The adapter is built once at registration, and the target manager only ever sees the
    // adapter.
    ServiceFactory<T> serviceFactory = new FactoryAdapter<>(factory);
    com.bytedance.news.common.service.manager.ServiceManager.registerService(clazz, serviceFactory);
  }

  /**
   * Adapts a legacy factory to the service manager's factory interface.
   */
  public static class FactoryAdapter<T> implements ServiceFactory<T> {

    /**
     * Public and mutable: create reads this field on every call, so replacing it changes what
     * later creations return.
     */
    public Factory<T> factory;

    public FactoryAdapter(Factory<T> factory) {
      this.factory = factory;
    }

    @Override
    public T create() {
      // A null factory is not rejected at construction and fails only here, with a
      // NullPointerException.
      return factory.create();
    }
  }
}
