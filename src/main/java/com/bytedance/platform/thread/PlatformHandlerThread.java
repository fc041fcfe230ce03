/*
 * Deprecated static entry points that hand out Android HandlerThread and Handler objects by
 * forwarding each call to the PlatformHandlerThread class in the godzilla.thread package. The
 * class holds no state of its own, so whether a thread or handler is shared or newly created is
 * decided by that delegate.
 */
package com.bytedance.platform.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

@Deprecated
public class PlatformHandlerThread {

    /**
     * Uses the default thread priority and an empty key, then goes through the three-argument
     * overload.
     */
    public static HandlerThread getNewHandlerThread(String threadName) {
        return getNewHandlerThread(threadName, Process.THREAD_PRIORITY_DEFAULT, "");
    }

    /**
     * Passes the caller's key on to the three-argument overload with the default priority.
     */
    public static HandlerThread getNewHandlerThread(String threadName, String key) {
        return getNewHandlerThread(threadName, Process.THREAD_PRIORITY_DEFAULT, key);
    }

    public static HandlerThread getNewHandlerThread(String threadName, int priority, String key) {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getNewHandlerThread(threadName, priority, Process.THREAD_PRIORITY_DEFAULT);
    }

    public static HandlerThread getDefaultHandlerThread() {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getDefaultHandlerThread();
    }

    public static Handler getDefaultHandler() {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getDefaultHandler();
    }

    public static Handler getDefaultMainHandler() {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getDefaultMainHandler();
    }

    public static HandlerThread getBackgroundHandlerThread() {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getBackgroundHandlerThread();
    }

    public static Handler getBackgroundHandler() {
        return com.bytedance.platform.godzilla.thread.PlatformHandlerThread.getBackgroundHandler();
    }
}
