/*
 * Adds up durations per key in two static maps shared by all callers; a start time of 0 marks a
 * key as not running.
 */
package comment.core.stay;

import java.util.HashMap;
import java.util.Map;

public class DurationTracker {
    public static Map<Long, Long> durations = new HashMap<>();
    public static Map<Long, Long> startTimes = new HashMap<>();

    public static void pause(long key) {
        if (!startTimes.containsKey(key)) return;

        // Adds the time elapsed since the stored start to the total, then sets the start to 0 so
        // that a second pause adds nothing. For example, start 1000, total 500 and now 1800 give a
        // total of 1300.
        if (startTimes.get(key) != 0) {
            long duration = durations.containsKey(key) ? durations.get(key) : 0;
            long startTime = startTimes.get(key);
            durations.put(key, System.currentTimeMillis() + duration - startTime);
        }
        startTimes.put(key, 0L);
    }


    /**
     * Returns the total so far, or 0 for an unknown key, and sets it to 0 when reset is true.
     */
    public static long resume(long key, boolean reset) {
        if (!durations.containsKey(key)) return 0;

        long duration = durations.get(key);

        if (reset) durations.put(key, 0L);

        return duration;
    }
}
