package sdk.core.crash.report;

import android.util.Log;

import java.util.Map;

/** Writes the exceptions that Ensure reports to the log, under their log type. */
public final class ExceptionReporter {
    private static final String TAG = "ExceptionReporter";

    private ExceptionReporter() {
    }

    public static void report(Throwable throwable, String message, boolean ensure, Map<String, String> data, String logType) {
        StringBuilder text = new StringBuilder(String.valueOf(logType));
        if (message != null) {
            text.append(' ').append(message);
        }
        if (data != null && !data.isEmpty()) {
            text.append(' ').append(data);
        }
        Log.e(TAG, text.toString(), throwable);
    }

    public static void reportThrowable(Throwable throwable, String message, boolean ensure) {
        report(throwable, message, ensure, null, "core_exception_monitor");
    }

    /** A native failure: its stacks arrive as text instead of a throwable. */
    public static void reportNative(Throwable throwable, String threadName, Thread thread, long time, String threadStack,
                                    boolean ensure, Map<String, String> customData, String logType, String nativeStack,
                                    String message, String ensureType, Map<String, String> extra) {
        report(throwable, ensureType + " " + message + "\n" + nativeStack + "\n" + threadStack, ensure, customData, logType);
    }
}
