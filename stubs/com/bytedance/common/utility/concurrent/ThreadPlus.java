// Stand-in for the vendor's common utility SDK: a named background thread for a Runnable.
package com.bytedance.common.utility.concurrent;

public class ThreadPlus extends Thread {
    public ThreadPlus(Runnable runnable, String name, boolean unused) {
        super(runnable, name == null ? "ThreadPlus" : name);
    }

    public ThreadPlus(Runnable runnable) {
        super(runnable, "ThreadPlus");
    }

    public static void submitRunnable(Runnable runnable) {
        TTExecutors.getNormalExecutor().execute(runnable);
    }
}
