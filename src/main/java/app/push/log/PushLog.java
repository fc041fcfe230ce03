package app.push.log;

import android.util.Log;

/** The push module's debug log. */
public class PushLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
