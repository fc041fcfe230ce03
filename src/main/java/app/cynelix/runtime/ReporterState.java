/*
 * Static holder for one Handler and three millisecond timestamps, shared globally.
 */
package app.cynelix.runtime;

import android.os.Handler;

public final class ReporterState {
    public static Handler mainHandler;
    public static long startTimeMs;
    public static long sessionStartMs;
    public static long lastUpdateMs;
}
