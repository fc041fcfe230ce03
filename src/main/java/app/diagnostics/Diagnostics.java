package app.diagnostics;

import android.util.Log;

/**
 * Logs where a call came from, for tracing writes.
 */
public class Diagnostics {
    public static void trace() {
        Log.d("Diagnostics", "trace", new Throwable());
    }
}
