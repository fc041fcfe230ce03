// Stand-in for the vendor's common utility SDK: shared thread pools.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TTExecutors {
    public static final ExecutorService c = Executors.newCachedThreadPool();
    public static final ExecutorService backgroundExecutor = Executors.newFixedThreadPool(2);
    private static final ExecutorService normal = Executors.newFixedThreadPool(4);

    public static ExecutorService getNormalExecutor() {
        return normal;
    }

    public static ExecutorService getIOThreadPool() {
        return c;
    }

    public static ExecutorService getBackgroundThreadPool() {
        return backgroundExecutor;
    }
}
