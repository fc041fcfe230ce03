package com.bytedance.android.gaia.monitor;

/**
 * A screen that passes its lifecycle events to registered monitors.
 */
public interface LifeCycleInvoker {
    void registerLifeCycleMonitor(LifeCycleMonitor monitor);

    void unregisterLifeCycleMonitor(LifeCycleMonitor monitor);
}
