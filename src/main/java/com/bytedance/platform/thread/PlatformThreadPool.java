/*
 * Deprecated static facade over the godzilla.thread PlatformThreadPool: each method forwards to a
 * method of that delegate, so the pools, thread factories, exception strategy and rejected-task
 * callback are all created, held and configured there. The setters here write to the delegate
 * rather than to any field of this class, since it has none.
 */
package com.bytedance.platform.thread;

import app.threading.ThreadExceptionStrategy;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

@Deprecated
public class PlatformThreadPool {
    /**
     * The private constructor keeps the class static-only.
     */
    private PlatformThreadPool() {
    }

    public static ScheduledExecutorService getScheduleThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getScheduleThreadPool();
    }

    public static ThreadPoolExecutor getIOThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getIOThreadPool();
    }

    public static ThreadPoolExecutor getSingleThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getSingleThreadPool();
    }

    public static ThreadPoolExecutor getDefaultThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getDefaultThreadPool();
    }

    public static ThreadPoolExecutor getBackgroundThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getBackgroundThreadPool();
    }

    /**
     * This does not call a separate fixed-pool method on the delegate; it forwards to
     * getDefaultThreadPool, so it yields whatever the default accessor yields.
     */
    public static ThreadPoolExecutor getFixedThreadPool() {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getDefaultThreadPool();
    }

    public static void setThreadPoolException(ThreadExceptionStrategy strategy) {
        com.bytedance.platform.godzilla.thread.PlatformThreadPool.setThreadPoolException(strategy);
    }

    /**
     * The factory overloads pass the thread name, and optionally a ThreadExceptionStrategy,
     * straight to the delegate.
     */
    public static ThreadFactory getDefaultFactory(String threadName) {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getDefaultFactory(threadName);
    }

    public static ThreadFactory getBackgroundFactory(String threadName) {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getBackgroundFactory(threadName);
    }

    public static ThreadFactory getDefaultFactory(String threadName, ThreadExceptionStrategy strategy) {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getDefaultFactory(threadName, strategy);
    }

    public static ThreadFactory getBackgroundFactory(String threadName, ThreadExceptionStrategy strategy) {
        return com.bytedance.platform.godzilla.thread.PlatformThreadPool.getBackgroundFactory(threadName, strategy);
    }

    public static void setRejectedCallback(RejectedCallback callback) {
        com.bytedance.platform.godzilla.thread.PlatformThreadPool.setRejectedCallback(callback);
    }

    /**
     * This subtype of the delegate's callback interface adds no methods, so an implementation of
     * it can be passed to setRejectedCallback and on to the delegate unchanged.
     */
    public interface RejectedCallback extends com.bytedance.platform.godzilla.thread.PlatformThreadPool.RejectedExecutionCallback {
    }
}
