package app.push.notify.log;

import d.c.s0.log.BDPushLog;

/** Logs the notification steps through the push log. */
public class NotifyLogger {
    public static void log(String tag, String msg) {
        BDPushLog.logInfo(tag, msg);
    }
}
