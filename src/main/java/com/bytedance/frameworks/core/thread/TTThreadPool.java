package com.bytedance.frameworks.core.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Builds the pools of TTExecutor. The API and default pools queue their TTRunnables by priority
 * (TTRunnable is Comparable, higher priority first).
 */
public class TTThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private TTThreadPool() {
    }

    /** Pool for API calls. */
    public static ThreadPoolExecutor newDefaultThreadPool() {
        return newPriorityPool("tt-api-thread", Math.max(2, CPU_COUNT));
    }

    /** Pool for every task that is not an API call. */
    public static ThreadPoolExecutor newDownLoadThreadPool() {
        return newPriorityPool("tt-default-thread", Math.max(2, CPU_COUNT / 2));
    }

    /** Pool for delayed tasks. */
    public static ScheduledExecutorService newDelayThreadPool() {
        return Executors.newScheduledThreadPool(1, namedFactory("tt-delay-thread"));
    }

    private static ThreadPoolExecutor newPriorityPool(String name, int size) {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), namedFactory(name));
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    private static ThreadFactory namedFactory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
