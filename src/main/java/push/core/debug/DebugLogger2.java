package push.core.debug;

import d.c.s0.log.BDPushLog;

/**
 * Debug log of the push service, to the BDPush log.
 */
public class DebugLogger2 {
    public void log(String tag, String message) {
        BDPushLog.logDebug(tag, message);
    }
}
