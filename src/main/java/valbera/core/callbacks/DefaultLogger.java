package valbera.core.callbacks;

import android.util.Log;

/** Logger2 that writes to the platform log. */
public class DefaultLogger implements Logger2 {
    @Override
    public void debug(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    @Override
    public void info(String tag, String message, Throwable throwable) {
        Log.i(tag, message, throwable);
    }

    @Override
    public void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    @Override
    public void log(int level, String tag, String message) {
        Log.println(level, tag, message);
    }
}
