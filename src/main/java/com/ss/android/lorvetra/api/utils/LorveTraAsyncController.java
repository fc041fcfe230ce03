/*
 * Runs work on one of three targets through static methods on a single private instance: a shared
 * pool of five threads, a one-thread serial pool, or the Android main thread. Both pools are built
 * lazily on first use under a lock on the class, unless a pool is injected earlier through the
 * setInner methods. Injecting a different pool after one exists logs a warning and replaces the
 * reference. Null runnables are ignored everywhere; enqueue then returns null.
 */
package com.ss.android.lorvetra.api.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ss.android.lorvetra.api.log.LoggerHelper;

import app.util2.StringLogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class LorveTraAsyncController {
    // 该类的作用是管理线程并发问题

    private static final String TAG = "LorveTraAsyncController";
    /**
     * Fixed size of the shared pool; its threads are created on demand up to this count.
     */
    private static final int NUM_ASYNC_THREADS = 5;
    private static LorveTraAsyncController sInstance = new LorveTraAsyncController();
    private Handler mMainHandler;

    private ExecutorService mExecutorService;
    private ExecutorService mSerialExecutorService;

    private LorveTraAsyncController() {
    }

    /**
     * Returns the pool's Future so callers can wait for or cancel the task.
     */
    public static Future<?> enqueue(Runnable command) {
        if (command == null) {
            return null;
        }

        return sInstance.getExecutorService().submit(command);
    }

    /**
     * The serial pool has one thread and a first-in first-out queue, so commands run one at a time
     * in the order submitted.
     */
    public static void enqueueSerial(Runnable command) {
        if (command == null) {
            return;
        }

        sInstance.getSerialExecutorService().execute(command);
    }

    public static void runOnUIThread(@Nullable Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // A delay of -1 asks for immediate execution when the caller is already on the main
        // thread.
        runOnUIThread(runnable, -1L);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setInnerExecutorService(ExecutorService service) {
        // Only replaces the reference; the previous pool is not shut down by this method.
        if (sInstance.mExecutorService != null && sInstance.mExecutorService != service) {
            LoggerHelper.getLogger().w(TAG, "已经存在线程池,请确保线程池初始化时机");
        }
        sInstance.mExecutorService = service;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public static void setInnerSerialExecutorService(ExecutorService service) {
        if (sInstance.mSerialExecutorService != null && sInstance.mSerialExecutorService != service) {
            LoggerHelper.getLogger().w(TAG, "已经存在线程池,请确保线程池初始化时机");
        }
        sInstance.mSerialExecutorService = service;
    }

    public static void runOnUIThread(@Nullable Runnable runnable, long delayMills) {
        if (runnable == null) {
            return;
        }

        // Example: on the main thread with delay -1 the runnable runs synchronously before this
        // returns; with delay 0 it is posted and runs later, even on the main thread; off the main
        // thread, -1 is clamped to 0 by Math.max and posted.
        if (Looper.myLooper() == Looper.getMainLooper() && delayMills < 0) {
            runnable.run();
        } else {
            sInstance.getMainHandler().postDelayed(runnable, Math.max(delayMills, 0));
        }
    }

    /**
     * Created lazily and bound to the main looper, so everything posted through it runs on the UI
     * thread.
     */
    private Handler getMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }

        return mMainHandler;
    }

    private ExecutorService getExecutorService() {
        if (mExecutorService == null) {
            synchronized (LorveTraAsyncController.class) {
                if (mExecutorService == null) {
                    // The inner null check stops a second thread that waited on the lock from
                    // building another pool.
                    mExecutorService = Executors.newFixedThreadPool(NUM_ASYNC_THREADS, new ThreadFactory() {
                        private AtomicInteger mCount = new AtomicInteger(0);

                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            Thread thread = new Thread(r);
                            // Pool threads run at maximum priority and are named LorveTra-Thread-0,
                            // LorveTra-Thread-1, and so on, in creation order.
                            thread.setPriority(Thread.MAX_PRIORITY);
                            thread.setName(StringLogUtils.createBuilderWithString("LorveTra-Thread-")
                                    .append(mCount.getAndIncrement()).toString());
                            return thread;
                        }
                    });
                }
            }
        }

        return mExecutorService;
    }

    private ExecutorService getSerialExecutorService() {
        if (mSerialExecutorService == null) {
            synchronized (LorveTraAsyncController.class) {
                if (mSerialExecutorService == null) {
                    // One thread means queued commands never overlap.
                    mSerialExecutorService = Executors.newFixedThreadPool(1,
                            new ThreadFactory() {
                                private AtomicInteger mCount = new AtomicInteger(0);

                                @Override
                                public Thread newThread(@NonNull Runnable r) {
                                    Thread thread = new Thread(r);
                                    // Serial threads keep the default priority, unlike the shared
                                    // pool's threads.
                                    thread.setName(StringLogUtils.createBuilderWithString("LorveTra-Serial-Thread-")
                                            .append(mCount.getAndIncrement()).toString());
                                    return thread;
                                }
                            });
                }
            }
        }

        return mSerialExecutorService;
    }
}
