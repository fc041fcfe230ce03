package app.push.pull.log;

import app.sdk.common.log.PushLog;

/**
 * Both methods log under the "BDPull" tag, with the caller's tag prefixed to the message.
 */
public class PullLogger {
    public static void info(String tag, String msg) {
        PushLog.logError("BDPull", tag + " --> " + msg);
    }

    public static void warn(String tag, String msg) {
        PushLog.logInfo("BDPull", tag + " --> " + msg);
    }
}
