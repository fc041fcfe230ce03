// Stand-in for the Lynx renderer's log (com.lynx.tasm.base.LLog): lines go to android.util.Log;
// a logging delegate is kept and also told each line.
package com.lynx.tasm.base;

import android.util.Log;

public class LLog {
    /** Told every line logged here. */
    public interface LoggingDelegate {
        void log(int level, String tag, String msg);
    }

    private static final java.util.List<LoggingDelegate> delegates = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addLoggingDelegate(LoggingDelegate delegate) {
        delegates.add(delegate);
    }

    public static void removeLoggingDelegate(LoggingDelegate delegate) {
        delegates.remove(delegate);
    }

    private static void log(int level, String tag, String msg) {
        Log.println(level, tag, String.valueOf(msg));
        for (LoggingDelegate d : delegates) d.log(level, tag, msg);
    }

    public static void d(String tag, String msg) { log(Log.DEBUG, tag, msg); }

    public static void i(String tag, String msg) { log(Log.INFO, tag, msg); }

    public static void w(String tag, String msg) { log(Log.WARN, tag, msg); }

    public static void e(String tag, String msg) { log(Log.ERROR, tag, msg); }

    /** Logs the error; the debug build of the renderer would throw it. */
    public static void DTHROW(Throwable t) {
        log(Log.ERROR, "lynx", Log.getStackTraceString(t));
    }
}
