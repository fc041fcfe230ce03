// Stand-in for the vendor's godzilla thread SDK: shared default/background HandlerThreads, started lazily.
package com.bytedance.platform.godzilla.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class PlatformHandlerThread {
    private static HandlerThread sDefault, sBackground;
    private static Handler sDefaultHandler, sBackgroundHandler, sMainHandler;

    public static HandlerThread getNewHandlerThread(String name, int priority, int unused) {
        HandlerThread t = new HandlerThread(name, priority);
        t.start();
        return t;
    }

    public static synchronized HandlerThread getDefaultHandlerThread() {
        if (sDefault == null) sDefault = getNewHandlerThread("platform-default", Process.THREAD_PRIORITY_DEFAULT, 0);
        return sDefault;
    }

    public static synchronized Handler getDefaultHandler() {
        if (sDefaultHandler == null) sDefaultHandler = new Handler(getDefaultHandlerThread().getLooper());
        return sDefaultHandler;
    }

    public static synchronized Handler getDefaultMainHandler() {
        if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
        return sMainHandler;
    }

    public static synchronized HandlerThread getBackgroundHandlerThread() {
        if (sBackground == null) sBackground = getNewHandlerThread("platform-background", Process.THREAD_PRIORITY_BACKGROUND, 0);
        return sBackground;
    }

    public static synchronized Handler getBackgroundHandler() {
        if (sBackgroundHandler == null) sBackgroundHandler = new Handler(getBackgroundHandlerThread().getLooper());
        return sBackgroundHandler;
    }
}
