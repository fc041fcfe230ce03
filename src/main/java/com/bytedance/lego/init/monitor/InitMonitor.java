package com.bytedance.lego.init.monitor;

import android.os.SystemClock;

/**
 * Start-up timing: the moment the application's attachBaseContext began.
 */
public class InitMonitor {
    private static long attachBaseTime;

    public static void onAttachBase() {
        attachBaseTime = SystemClock.uptimeMillis();
    }

    public static long getAttachBaseTime() {
        return attachBaseTime;
    }
}
