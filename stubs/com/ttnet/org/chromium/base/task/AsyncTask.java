// Stand-in for the network kernel's base library (a Chromium base fork): the shared background pool.
package com.ttnet.org.chromium.base.task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncTask {
    public static final Executor THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
}
