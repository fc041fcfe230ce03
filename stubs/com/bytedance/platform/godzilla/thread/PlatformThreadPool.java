// Stand-in for the vendor's godzilla thread SDK: shared schedule, IO, single, default and background
// pools, created lazily, and the thread factories that name their threads.
package com.bytedance.platform.godzilla.thread;

import android.os.Process;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformThreadPool {
    public interface RejectedExecutionCallback {
        void onRejectedExecution(Runnable r, ThreadPoolExecutor executor);
    }

    private static final int CPU = Math.max(2, Runtime.getRuntime().availableProcessors());
    private static ScheduledExecutorService sSchedule;
    private static ThreadPoolExecutor sIO, sSingle, sDefault, sBackground;
    private static volatile UncaughtThrowableStrategy sStrategy;
    private static volatile RejectedExecutionCallback sRejectedCallback;

    private static final RejectedExecutionHandler REJECTED = (r, executor) -> {
        RejectedExecutionCallback callback = sRejectedCallback;
        if (callback != null) {
            callback.onRejectedExecution(r, executor);
        }
    };

    public static synchronized ScheduledExecutorService getScheduleThreadPool() {
        if (sSchedule == null) sSchedule = new ScheduledThreadPoolExecutor(1, getDefaultFactory("platform-schedule"), REJECTED);
        return sSchedule;
    }

    public static synchronized ThreadPoolExecutor getIOThreadPool() {
        if (sIO == null) sIO = new ThreadPoolExecutor(0, 64, 30, TimeUnit.SECONDS, new SynchronousQueue<>(), getDefaultFactory("platform-io"), REJECTED);
        return sIO;
    }

    public static synchronized ThreadPoolExecutor getSingleThreadPool() {
        if (sSingle == null) sSingle = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), getDefaultFactory("platform-single"), REJECTED);
        return sSingle;
    }

    public static synchronized ThreadPoolExecutor getDefaultThreadPool() {
        if (sDefault == null) sDefault = new ThreadPoolExecutor(CPU, CPU, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), getDefaultFactory("platform-default"), REJECTED);
        return sDefault;
    }

    public static synchronized ThreadPoolExecutor getBackgroundThreadPool() {
        if (sBackground == null) sBackground = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), getBackgroundFactory("platform-background"), REJECTED);
        return sBackground;
    }

    public static void setThreadPoolException(UncaughtThrowableStrategy strategy) {
        sStrategy = strategy;
    }

    public static void setRejectedCallback(RejectedExecutionCallback callback) {
        sRejectedCallback = callback;
    }

    public static ThreadFactory getDefaultFactory(String threadName) {
        return getDefaultFactory(threadName, sStrategy);
    }

    public static ThreadFactory getBackgroundFactory(String threadName) {
        return getBackgroundFactory(threadName, sStrategy);
    }

    public static ThreadFactory getDefaultFactory(String threadName, UncaughtThrowableStrategy strategy) {
        return factory(threadName, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static ThreadFactory getBackgroundFactory(String threadName, UncaughtThrowableStrategy strategy) {
        return factory(threadName, Process.THREAD_PRIORITY_BACKGROUND);
    }

    private static ThreadFactory factory(String threadName, int priority) {
        AtomicInteger count = new AtomicInteger();
        return r -> new Thread(() -> {
            Process.setThreadPriority(priority);
            r.run();
        }, threadName + "-" + count.incrementAndGet());
    }
}
