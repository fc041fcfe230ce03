package app.trace.log;

import android.util.Log;

/** The method tracer's log: a format string and its arguments. */
public class TraceLog {
    public static void info(String tag, String format, Object... args) {
        Log.i(tag, format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, format(format, args));
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }
}
