// Stand-in for the network kernel's base library (a Chromium base fork): runs a task on the background pool.
package com.ttnet.org.chromium.base.task;

public class PostTask {
    public static void postTask(TaskTraits traits, Runnable task) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
    }
}
