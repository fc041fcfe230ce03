package app.push.stats;

import android.os.Handler;
import android.os.Looper;

import d.c.s0.log.BDPushLog;

/**
 * Sends the push stats message (10089) when it comes due.
 */
public class StatsScheduler {
    public int sent;
    public final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == 10089) {
            sent++;
            BDPushLog.logDebug("Stats", "stats message " + sent);
            return true;
        }
        return false;
    });
}
