package sdk.download.lib.base.util.log;

import android.util.Log;

/**
 * Log of the download library: lines below logLevel (an android.util.Log priority) are dropped.
 */
public class Logger2 {
    public static int logLevel = Log.ERROR;

    public static void log(int level, String tag, String msg) {
        if (level >= logLevel) {
            Log.println(level, tag, msg);
        }
    }
}
