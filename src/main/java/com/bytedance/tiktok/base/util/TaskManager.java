package com.bytedance.tiktok.base.util;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a Callable off the main thread and posts its result (or the exception it threw) to the
 * given handler as a Message whose what is the caller's code and whose obj is the result.
 */
public class TaskManager {
    public static final Executor DEFAULT_EXECUTOR = Executors.newCachedThreadPool();
    private static final TaskManager INSTANCE = new TaskManager();

    public static class Builder {
        public Executor executor = DEFAULT_EXECUTOR;
    }

    private Executor executor = DEFAULT_EXECUTOR;

    public static TaskManager inst() {
        return INSTANCE;
    }

    public void init(Builder builder) {
        if (builder != null && builder.executor != null) {
            executor = builder.executor;
        }
    }

    public void commit(final Handler handler, final Callable<?> callable, final int what) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = callable.call();
                } catch (Throwable e) {
                    result = e;
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage(what);
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            }
        });
    }
}
