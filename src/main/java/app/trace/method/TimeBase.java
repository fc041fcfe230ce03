package app.trace.method;

import android.os.SystemClock;

/** The time that the offsets of packed trace entries count from. */
public class TimeBase {
    public static volatile long baseTime = SystemClock.uptimeMillis();
}
