/*
 * A lazily created singleton that owns three thread pools built by the TTThreadPool factories: one
 * for API-call tasks, one for all other tasks, and one for delayed tasks. Callers must obtain the
 * instance through getTTExecutor before using any method, because only the constructor assigns the
 * pools. Tasks either go straight to a pool or are parked by unique code in one of two static
 * maps. A parked task later runs through selfExecuteStoredTask or is dropped by cancleTask.
 * shutDown, isShutDown and isTerminated look only at the API and default pools, not the delay
 * pool.
 */
package com.bytedance.frameworks.core.thread;

import android.text.TextUtils;

import app.task.TaskType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TTExecutor {

    private static volatile ScheduledExecutorService sScheduledThreadPool = null;
    private static volatile ThreadPoolExecutor sApiThreadPool = null, sDefaultThreadPool = null;
    /**
     * Parked tasks are keyed by TTRunnable.getUniqueCode, and an entry leaves its map when it is
     * launched or cancelled.
     */
    private static final ConcurrentHashMap<String, TTRunnable> mWaitedApiTask = new ConcurrentHashMap();
    private static final ConcurrentHashMap<String, TTRunnable> mWaitedDefaultTask = new ConcurrentHashMap();
    private static volatile TTExecutor sTTExecutor = null;


    private TTExecutor() {
        //线程池初始化
        sApiThreadPool = TTThreadPool.newDefaultThreadPool();
        sDefaultThreadPool = TTThreadPool.newDownLoadThreadPool();
        sScheduledThreadPool = TTThreadPool.newDelayThreadPool();
    }

    /**
     * Double-checked locking: the volatile field lets other threads see only a fully built
     * instance, and the lock is taken only on the first calls.
     */
    public static TTExecutor getTTExecutor() {
        if (null == sTTExecutor) {
            synchronized (TTExecutor.class) {
                if (null == sTTExecutor) {
                    sTTExecutor = new TTExecutor();
                }
            }
        }
        return sTTExecutor;
    }

    //取消任务
    public void cancleTask(TTRunnable runnable) {

        if (null == runnable) {
            return;
        }

        //分类移除
        if (!TextUtils.isEmpty(runnable.getUniqueCode()) && mWaitedApiTask.containsKey(runnable.getUniqueCode())) {
            mWaitedApiTask.remove(runnable.getUniqueCode());
            return;
        }

        if (!TextUtils.isEmpty(runnable.getUniqueCode()) && mWaitedDefaultTask.containsKey(runnable.getUniqueCode())) {
            mWaitedDefaultTask.remove(runnable.getUniqueCode());
            return;
        }
    }

    public void delayExecuteTask(TTRunnable runnable, long delayTime) {
        if (null == runnable)
            throw new IllegalArgumentException("param runnable is not null");

        // A delay of zero or less runs the task at once. A delay of 500 schedules it 500 ms later.
        if (delayTime <= 0) {
            sScheduledThreadPool.execute(runnable);
        } else {
            sScheduledThreadPool.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);
        }
    }

    //接口调用任务的线程池入口
    public void executeApiTask(TTRunnable runnable) {
        if (null == runnable)
            throw new IllegalArgumentException("param is not be null");

        // If the factory gave no pool, the task is not run and no error is raised.
        if (null != sApiThreadPool) {
            sApiThreadPool.execute(runnable);
        }
    }

    //除了接口调用任务剩余任务的线程池入口
    public void executeDefaultTask(TTRunnable runnable) {
        if (null == runnable)
            throw new IllegalArgumentException("param is not be null");

        if (null != sDefaultThreadPool) {
            sDefaultThreadPool.execute(runnable);
        }
    }

    public boolean isShutDown() {

        //  两个线程池都进行了shutdown之后只能是true
        return sApiThreadPool.isShutdown() && sDefaultThreadPool.isShutdown();
    }

    public boolean isTerminated() {
        // Returns true if all tasks have completed following shut down
        return sApiThreadPool.isTerminated() && sDefaultThreadPool.isTerminated();
    }


    //任务自己调用自己入口
    public boolean selfExecuteStoredTask(String runnableUnique) {

        // A null or empty code returns false without touching either map.
        if (TextUtils.isEmpty(runnableUnique)) {
            return false;
        }
        // The default map is searched before the API map. Each task runs on the pool that matches
        // the map it was parked in.
        if (mWaitedDefaultTask.containsKey(runnableUnique) && null != sDefaultThreadPool) {
            TTRunnable storedRunnable = mWaitedDefaultTask.get(runnableUnique);
            // Removing the entry makes a second call with the same code return false unless the
            // task is stored again.
            mWaitedDefaultTask.remove(runnableUnique);
            sDefaultThreadPool.execute(storedRunnable);
            return true;
        }

        if (mWaitedApiTask.containsKey(runnableUnique) && null != sApiThreadPool) {
            TTRunnable storedRunnable = mWaitedApiTask.get(runnableUnique);
            mWaitedApiTask.remove(runnableUnique);
            sApiThreadPool.execute(storedRunnable);
            return true;
        }
        return false;
    }

    // Initiates an orderly shutdown in which previously submitted tasks are executed
    public void shutDown() {

        // The isShutdown guard lets repeated calls do nothing. Tasks already submitted still
        // finish, but new submissions are refused by the pool.
        if (null != sApiThreadPool && !sApiThreadPool.isShutdown()) {
            sApiThreadPool.shutdown();
        }
        if (null != sDefaultThreadPool && !sDefaultThreadPool.isShutdown()) {
            sDefaultThreadPool.shutdown();
        }
    }

    //将task放进任务的存储
    public boolean storeTask(TTRunnable runnable, TaskType taskType) {
        if (null == runnable)
            throw new IllegalArgumentException("param is not be null");

        // Types are compared by their type field, so every type except DEFAULT is parked in the
        // API map. Storing again under the same code replaces the earlier entry.
        if (taskType.type == TaskType.DEFAULT.type) {
            mWaitedDefaultTask.put(runnable.getUniqueCode(), runnable);
        } else {
            mWaitedApiTask.put(runnable.getUniqueCode(), runnable);
        }
        return true;
    }
}
