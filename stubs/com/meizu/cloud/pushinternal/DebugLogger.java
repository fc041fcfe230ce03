// Stand-in for Meizu's push SDK debug log (com.meizu.cloud.pushinternal): writes to android.util.Log when switched on.
package com.meizu.cloud.pushinternal;

import android.util.Log;

public final class DebugLogger {
    private static boolean debug;

    private DebugLogger() {}

    public static void switchDebug(boolean on) {
        debug = on;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
