package app.push.report;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import d.c.s0.log.BDPushLog;

/**
 * Reports the device's SSIDs to push; a report equal to the last one is skipped.
 */
public final class SsidReporter {
    private static final SsidReporter INSTANCE = new SsidReporter();
    private final Map<String, String> last = new HashMap<>();

    public static SsidReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void reportSsids(Application application, Map<String, String> ssids) {
        if (ssids == null || last.equals(ssids)) return;
        last.clear();
        last.putAll(ssids);
        BDPushLog.logDebug("Ssid", "report " + ssids.keySet());
    }
}
