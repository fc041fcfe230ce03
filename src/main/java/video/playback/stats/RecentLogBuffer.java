/*
 * Keeps the most recent pushed JSON logs, at most ten, in one process-wide instance, and stamps
 * each with the time it was pushed. Pushes are synchronized, so concurrent callers add and trim
 * the list one at a time.
 */
package video.playback.stats;

import java.util.Calendar;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

public final class RecentLogBuffer {

    public LinkedList<JSONObject> logs;
    public boolean enabled;
    public int count;

    /**
     * Negative times are returned as plain numbers, so -1 gives "-1"; others become month-day
     * hour:minute:second.millis in the default time zone.
     */
    public static String formatTime(long time) {
        Calendar calendar = Calendar.getInstance();
        if (time >= 0) {
            calendar.setTimeInMillis(time);
            return String.format("%tm-%td %tH:%tM:%tS.%tL", calendar, calendar,
                    calendar, calendar, calendar, calendar);
        } else {
            return Long.toString(time);
        }
    }

    private RecentLogBuffer() {
        logs = new LinkedList<>();
        enabled = true;
        count = 0;
    }

    public synchronized void pushLog(JSONObject log) {
        if (!enabled) {
            return;
        }
        try {
            // The stamp is written into the caller's own object.
            log.put("pushLogTime", formatTime(System.currentTimeMillis()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (logs != null) {
            logs.add(log);
        }
        ++count;
        // Oldest first: the eleventh push drops the first log.
        while (logs.size() > 10) {
            logs.remove();
        }
        // count cycles 1, 2, 0 over each three pushes.
        if (count >= 3) {
            count = 0;
        }
    }

    public static class InstanceHolder {
        public static final RecentLogBuffer INSTANCE = new RecentLogBuffer();
    }
}
