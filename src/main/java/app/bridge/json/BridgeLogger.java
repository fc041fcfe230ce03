/*
 * Passes debug and error messages to Android Log only while the static enabled flag is set; it
 * starts as true.
 */
package app.bridge.json;

import android.util.Log;

public class BridgeLogger {
    public static boolean enabled = true;

    public static void debug(String tag, String msg) {
        if (!enabled) return;
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (!enabled) return;
        Log.e(tag, msg);
    }


}
