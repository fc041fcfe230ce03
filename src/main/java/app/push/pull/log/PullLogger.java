/*
 * Sends pull-module log lines to BDPushLog under the fixed tag BDPull, putting the caller's tag
 * and an arrow in front of each message.
 */
package app.push.pull.log;

import d.c.s0.log.BDPushLog;

public class PullLogger {
    public static void info(String tag, String msg) {
        BDPushLog.logError("BDPull", tag + " --> " + msg);
    }

    public static void warn(String tag, String msg) {
        BDPushLog.logInfo("BDPull", tag + " --> " + msg);
    }
}
